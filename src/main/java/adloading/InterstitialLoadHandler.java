/*
 * Load callback for an interstitial that is bound to the activity it will appear over. The ad is
 * never stored, so each loaded ad is shown at most once, and kinds other than 1 simply drop it.
 */
package adloading;

import android.app.Activity;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/** Kind 1 shows the interstitial as soon as it is loaded; failures are ignored. */
public final class InterstitialLoadHandler extends InterstitialAdLoadCallback {
    public final Activity activity;
    public final int kind;

    public InterstitialLoadHandler(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        if (kind == 1) {
            ad.show(activity);
        }
    }
}
