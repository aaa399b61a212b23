/*
 * A DialogFragment with no overrides; the public no-argument constructor lets the framework
 * recreate it.
 */
package loading;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

/** The editor's loading dialog. */
public final class LoadingDialog extends DialogFragment {
    public LoadingDialog() {
    }

    public LoadingDialog(Context context) {
    }
}
