/*
 * Start-screen button handler that opens BodyMainActivity in mode 0, or BodyWorkAcivity in any
 * other mode, once the storage or media permissions for the running Android version are granted.
 * If any of them is missing, it requests the whole set instead and does not navigate on that tap.
 * The version check and the permission check run on every click.
 */
package app.editor;

import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.galrifen.bodyshapeeditor.activities.BodyMainActivity;
import com.galrifen.bodyshapeeditor.activities.BodyStartActivity;
import com.galrifen.bodyshapeeditor.activities.BodyWorkAcivity;

import androidx.core.app.ActivityCompat;

public final class StartNavClickListener implements View.OnClickListener {
    public final int mode;
    public final BodyStartActivity activity;

    public StartNavClickListener(BodyStartActivity activity, int mode) {
        this.mode=mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0 -> {
                // Android 13+ asks for the media permissions instead of the legacy ones
                if (Build.VERSION.SDK_INT >= 33) {
                    // BodyStartActivity keeps both permission arrays as static fields, so the
                    // choice depends only on SDK_INT and not on the activity instance.
                    String[] required = BodyStartActivity.mediaPermissions;
                    if (BodyStartActivity.hasMissingPermissions(activity, required)) {
                        // Request code 1 is used by both modes and both version branches, so the
                        // permission result cannot tell which button asked.
                        ActivityCompat.requestPermissions(activity, required, 1);
                    } else {
                        activity.startActivity
                                (new Intent(activity, BodyMainActivity.class));
                    }
                } else {
                    // Below API 33, the legacy storage permission array applies instead.
                    String[] required = BodyStartActivity.legacyStoragePermissions;
                    if (BodyStartActivity.hasMissingPermissions(activity, required)) {
                        ActivityCompat.requestPermissions(activity, required, 1);
                    } else {
                        activity.startActivity
                                (new Intent(activity, BodyMainActivity.class));
                    }
                }
            }
            default -> {
                if (Build.VERSION.SDK_INT >= 33) {
                    // Only this branch logs the click; the other mode navigates without logging.
                    Log.d("BodyStartActivity", "clicked");
                    String[] required = BodyStartActivity.mediaPermissions;
                    if (BodyStartActivity.hasMissingPermissions(activity, required)) {
                        ActivityCompat.requestPermissions(activity, required, 1);
                    } else {
                        activity.startActivity
                                (new Intent(activity, BodyWorkAcivity.class));
                    }
                } else {
                    String[] required = BodyStartActivity.legacyStoragePermissions;
                    if (BodyStartActivity.hasMissingPermissions(activity, required)) {
                        ActivityCompat.requestPermissions(activity, required, 1);
                    } else {
                        activity.startActivity
                                (new Intent(activity, BodyWorkAcivity.class));
                    }
                }
            }
        }
    }
}
