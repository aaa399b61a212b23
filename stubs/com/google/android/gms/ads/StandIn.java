// Stand-in for the AdMob SDK (an ad service, not rebuilt here): loads always succeed with an empty ad.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.rewarded.RewardItem;

/** Posts the stand-in's answers to the main looper, as the real SDK answers on the main thread. */
public final class StandIn {
    private StandIn() {}

    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** A full-screen ad: shown, then (rewarded kinds) the reward, then dismissed. */
    public static void show(FullScreenContentCallback callback, OnUserEarnedRewardListener rewardListener) {
        // All three hooks fire in one pass and the reward is always given; the SDK dismisses only
        // when the user closes the ad.
        post(() -> {
            if (callback != null) callback.onAdShowedFullScreenContent();
            if (rewardListener != null) rewardListener.onUserEarnedReward(new RewardItem() {});
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
    }
}
