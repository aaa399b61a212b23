package app.splash.ads;

/* Library code merged into this class (AdMob mediation listener, mode 1); kept out of the build.
import G2.y_2;

import android.os.RemoteException;
*/

import com.galrifen.bodyshapeeditor.SplashActivity;
/* Library code merged into this class (AdMob mediation listener, mode 1); kept out of the build.
import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.internal.ads.Hs;
import com.google.android.gms.internal.ads.ub;
*/

import com.google.android.gms.ads.FullScreenContentCallback;

/* Library code merged into this class (AdMob mediation listener, mode 1); kept out of the build.
import o2.k_2;

import q2.j;
*/

/**
 * Forwards ad events by mode: 0 drives the splash flow, 1 relays to the mediation listener.
 */
public final class AdListenerBridge extends FullScreenContentCallback {

    // 0: splash interstitial callback, 1: mediation listener.
    public final int mode;
    public final Object payload;

    public AdListenerBridge(SplashLoadCallback callback) {
        super();
        mode = 0;
        payload = callback;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        int currentMode = mode;

        // Any mode other than 0 takes the default branch.
        switch (currentMode) {
            /* Library code merged into this class (AdMob mediation listener, mode 1); kept out of the build.
            default:
                Hs listener = (Hs) ((j) this.payload);
                listener.getClass();
                y_2.d("#008 Must be called on the main UI thread.");
                k_2.c("Adapter called onAdClosed.");

                // A RemoteException is logged and never rethrown, so the caller goes on.
                try {
                    ((ub) listener.v).c();
                    return;
                } catch (RemoteException e) {
                    k_2.k("#007 Could not call remote method.", e);
                    return;
                }
            */
            case 0:
                SplashActivity activity = ((SplashLoadCallback) this.payload).activity;
                activity.openIntroOnce();
                return;
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
        // Only splash mode reacts; the same event in mode 1 is ignored.
        if (mode != 0) {
            return;
        }

        SplashActivity activity =
                ((SplashLoadCallback) payload).activity;
        activity.openIntroOnce();
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        int mode = this.mode;

        // Splash mode takes no action when the ad opens.
        /* Library code merged into this class (AdMob mediation listener, mode 1); kept out of the build.
        if (mode != 0) {
            Hs listener = (Hs) ((j) this.payload);
            listener.getClass();
            y_2.d("#008 Must be called on the main UI thread.");
            k_2.c("Adapter called onAdOpened.");

            try {
                ((ub) listener.v).j();
            } catch (RemoteException e) {
                k_2.k("#007 Could not call remote method.", e);
            }
        }
        */
    }

    /* Library code merged into this class (AdMob mediation listener, mode 1); kept out of the build.
    public AdListenerBridge(AbstractAdViewAdapter adapter, j listener) {
        super();
        mode = 1;
        payload = listener;
    }
    */
}
