/*
 * State of the app-open ad, shared with AdShowCallback. loadAd fills appOpenAd and stamps
 * loadTime. AdShowCallback clears the slot and isShowingAd once the ad is gone, then calls loadAd
 * again.
 */
package ads;

import android.app.Application;
import android.content.Context;

import com.galrifen.bodyshapeeditor.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/** Holds the app-open ad; the application shows it when the app comes to the foreground. */
public final class AppOpenAdManager {
    public final Application app;
    public AppOpenAd appOpenAd;
    public boolean isShowingAd;
    public long loadTime;
    /**
     * Set while a request is out, so repeated calls don't start a second one. It is cleared on
     * both success and failure, so a failed load never blocks later calls.
     */
    private boolean isLoadingAd;

    public AppOpenAdManager(Application app) {
        this.app = app;
    }

    /** Loads with the application context, so a null activity is fine; a held ad counts until four hours old. */
    public void loadAd(Context ctx) {
        if (isLoadingAd || (appOpenAd != null && new Date().getTime() - loadTime < 14400000L)) {
            return;
        }
        isLoadingAd = true;
        AppOpenAd.load(app, app.getString(R.string.app_open_add_id), new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        // This timestamp is what the age check in loadAd compares against.
                        loadTime = new Date().getTime();
                        isLoadingAd = false;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        isLoadingAd = false;
                    }
                });
    }
}
