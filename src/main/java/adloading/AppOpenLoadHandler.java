package adloading;

import com.google.android.gms.ads.appopen.AppOpenAd;

/** Load callback of the editor's app-open ad; nothing is kept. */
public final class AppOpenLoadHandler extends AppOpenAd.AppOpenAdLoadCallback {
}
