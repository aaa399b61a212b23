/*
 * Two static slots hold the loaded rewarded interstitial and the loaded rewarded ad, and initAds
 * fills whichever slot is empty. Each loaded ad gets a Reload callback: once the ad is dismissed
 * or fails to show, it empties that slot and calls initAds again. This keeps one fresh ad of each
 * kind ready. Native slots are filled separately, once per call of showNativeAd.
 */
package ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.galrifen.bodyshapeeditor.R;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

/**
 * Keeps one rewarded interstitial and one rewarded ad loaded for the save/share dialog, and fills
 * native ad slots.
 */
public final class AdManager {
    /**
     * Null while no ad is loaded or after Reload cleared it. Only onAdLoaded is handled, so a
     * failed load leaves the slot null until the next initAds call.
     */
    public static RewardedInterstitialAd interstitial;
    public static RewardedAd rewarded;

    private AdManager() {}

    /** Loads whichever of the two rewarded ads is missing; a shown ad is dropped and reloaded. */
    public static void initAds(Activity activity) {
        // The null check keeps a ready ad from being replaced; only an empty slot is loaded.
        if (interstitial == null) {
            RewardedInterstitialAd.load(activity, activity.getString(R.string.rewarded_interstitial_ad_id),
                    new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(RewardedInterstitialAd ad) {
                            interstitial = ad;
                            // Passing true tells Reload to clear the interstitial slot rather than
                            // the rewarded one.
                            ad.setFullScreenContentCallback(new Reload(activity, true));
                        }
                    });
        }
        if (rewarded == null) {
            RewardedAd.load(activity, activity.getString(R.string.rewarded_ad_id),
                    new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                        @Override
                        public void onAdLoaded(RewardedAd ad) {
                            rewarded = ad;
                            ad.setFullScreenContentCallback(new Reload(activity, false));
                        }
                    });
        }
    }

    /** Shows a native ad in the template; the container is hidden when none can be loaded. */
    public static void showNativeAd(Activity activity, TemplateView template, ViewGroup container) {
        // Layouts without a native slot pass null, and then nothing is requested.
        if (template == null || container == null) {
            return;
        }
        new AdLoader.Builder(activity, activity.getString(R.string.native_ad_id))
                .forNativeAd(ad -> {
                    template.setNativeAd(ad);
                    // The container is made visible only once an ad has arrived.
                    container.setVisibility(View.VISIBLE);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        container.setVisibility(View.GONE);
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    /**
     * Full-screen callback attached to each rewarded ad. Whether the ad was watched or could not
     * be shown, its slot is emptied and initAds loads a replacement.
     */
    private static final class Reload extends FullScreenContentCallback {
        private final Activity activity;
        private final boolean interstitialAd;

        Reload(Activity activity, boolean interstitialAd) {
            this.activity = activity;
            this.interstitialAd = interstitialAd;
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            reload();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            reload();
        }

        private void reload() {
            if (interstitialAd) {
                interstitial = null;
            } else {
                rewarded = null;
            }
            initAds(activity);
        }
    }
}
