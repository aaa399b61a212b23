/*
 * Completion listener for the ad SDK start. It ignores both the status and its kind, so nothing
 * waits on initialisation.
 */
package ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Listener of the ad SDK start; kind 0 needs nothing from it. */
public final class InitOptions implements OnInitializationCompleteListener {
    public final int kind;

    public InitOptions(int kind) {
        this.kind = kind;
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
    }
}
