package app.splash.ads;

import com.galrifen.bodyshapeeditor.SplashActivity;
import com.google.android.gms.internal.ads.D6;

import d2.l_2;

/**
 * Load callback for the splash interstitial.
 */
public final class SplashLoadCallback extends f2.a_2 {
    public final SplashActivity activity;

    public SplashLoadCallback(SplashActivity activity) {
        this.activity = activity;
    }

    /** Loading failed: continue without the ad. */
    @Override
    public final void b(l_2 error) {
        // A failed load goes on to the intro, so an ad error never holds the splash.
        int adContainerId = SplashActivity.adContainerId;
        activity.openIntroOnce();
    }

    /** Ad loaded: route its callbacks through the bridge and hand it the activity. */
    @Override
    public final void d(Object adObj) {
        Object interstitial = adObj;

        // Installed before the activity is handed over, so the ad's events already reach the
        // splash flow.
        AdListenerBridge bridge = new AdListenerBridge(this);
        ((D6) interstitial).b.u = bridge;

        ((D6) interstitial).b(this.activity);
    }
}
