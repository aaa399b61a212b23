/*
 * Ignores kind and always initialises the mobile ads SDK, casting target to a Context; any other
 * target type fails that cast.
 */
package core;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

/** Background start-up work; kind 2 starts the ad SDK for the given context. */
public final class InitWorker implements Runnable {
    public final int kind;
    public final Object target;

    public InitWorker(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        MobileAds.initialize((Context) target);
    }
}
