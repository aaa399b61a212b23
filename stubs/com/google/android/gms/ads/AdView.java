// Stand-in for the AdMob SDK (an ad service, not rebuilt here): loads always succeed with an empty ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner that stays blank. */
public class AdView extends FrameLayout {
    public AdView(Context context) { super(context); }

    public void setAdUnitId(String adUnitId) {}
    public void setAdSize(AdSize adSize) {}
    /**
     * Never loads or shows a banner, unlike the SDK.
     */
    public void loadAd(AdRequest request) {}
}
