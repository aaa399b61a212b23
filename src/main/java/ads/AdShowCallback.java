/*
 * Full-screen callback of the app-open ad: after dismissal or a failed show, it frees
 * AppOpenAdManager's slot and showing flag, then asks the manager for a new ad.
 */
package ads;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import common.ShowLimit;

/** After the app-open ad is gone, drops it and loads the next one. */
public final class AdShowCallback extends FullScreenContentCallback {
    public final AppOpenAdManager manager;
    public final ShowLimit limit;
    public final Activity activity;

    public AdShowCallback(AppOpenAdManager manager, ShowLimit limit, Activity activity) {
        this.manager = manager;
        this.limit = limit;
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        release();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        release();
    }

    /**
     * The slot is cleared first, so loadAd's age check no longer holds and a load starts unless
     * one is already running.
     */
    private void release() {
        manager.appOpenAd = null;
        manager.isShowingAd = false;
        manager.loadAd(activity);
    }
}
