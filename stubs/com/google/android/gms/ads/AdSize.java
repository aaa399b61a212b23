// Stand-in for the AdMob SDK (an ad service, not rebuilt here): loads always succeed with an empty ad.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Ignores width and holds no size; the SDK computes one from width.
        return new AdSize();
    }
}
