package app.splash.ads;

import com.galrifen.bodyshapeeditor.SplashActivity;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import com.google.android.gms.ads.LoadAdError;

/**
 * Load callback for the splash interstitial.
 */
public final class SplashLoadCallback extends com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback {
    public final SplashActivity activity;

    public SplashLoadCallback(SplashActivity activity) {
        this.activity = activity;
    }

    /** Loading failed: continue without the ad. */
    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        // A failed load goes on to the intro, so an ad error never holds the splash.
        activity.openIntroOnce();
    }

    /** Ad loaded: route its callbacks through the bridge and hand it the activity. */
    @Override
    public final void onAdLoaded(InterstitialAd interstitial) {
        // Installed before the activity is handed over, so the ad's events already reach the
        // splash flow.
        AdListenerBridge bridge = new AdListenerBridge(this);
        interstitial.setFullScreenContentCallback(bridge);

        interstitial.show(this.activity);
    }
}
