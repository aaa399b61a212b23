// Stand-in for the AdMob SDK (an ad service, not rebuilt here): loads always succeed with an empty ad.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {}
    public void onAdFailedToLoad(LoadAdError error) {}
}
