// Stand-in for the AdMob SDK (an ad service, not rebuilt here): loads always succeed with an empty ad.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final NativeAd.OnNativeAdLoadedListener listener;

    private AdLoader(NativeAd.OnNativeAdLoadedListener listener) { this.listener = listener; }

    public void loadAd(AdRequest request) {
        // Always answers with an empty ad and never a failure; the SDK requests one and may fail.
        if (listener != null) StandIn.post(() -> listener.onNativeAdLoaded(new NativeAd() {}));
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener listener;

        public Builder(Context context, String adUnitId) {}
        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) { this.listener = listener; return this; }
        public Builder withAdListener(AdListener adListener) { return this; }
        public AdLoader build() { return new AdLoader(listener); }
    }
}
