/*
 * Shows an app-open ad each time the whole app process comes back to the foreground. In onCreate
 * the class registers itself both for per-activity callbacks and as an observer of the process
 * lifecycle. onActivityStarted keeps currentActivity pointing at the latest started activity, and
 * the process-level onStart uses that activity to show a cached ad or request a new one. adManager
 * and currentActivity are shared by these callbacks, and the callbacks read adManager without a
 * null check.
 */
package com.galrifen.bodyshapeeditor.Utils;

import ads.AdShowCallback;
import ads.AppOpenAdManager;
import ads.InitOptions;

import common.ShowLimit;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import com.google.android.gms.ads.MobileAds;

import androidx.multidex.MultiDex;

public class Application extends android.app.Application implements android.app.Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
    public AppOpenAdManager adManager;
    public Activity currentActivity;
    public static final int INITIAL_VALUE = 0;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        MultiDex.install(this);
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // While an ad is on screen the reference is left unchanged, so currentActivity keeps the
        // activity that was in front before the ad.
        if (!adManager.isShowingAd) {
            currentActivity = activity;
        }
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        // Runs on the process-wide foreground event from ProcessLifecycleOwner, not once per
        // activity.
        AppOpenAdManager adManager = this.adManager;
        Activity activity = this.currentActivity;
        // A fresh ShowLimit is built on every foreground event and handed only to the show
        // callback.
        ShowLimit showLimit = new ShowLimit(5);
        if (!adManager.isShowingAd) {
            // A loaded ad is shown only while it is younger than four hours; otherwise a new one is requested.
            if (adManager.appOpenAd != null && new Date().getTime() - adManager.loadTime < 14400000L) {
                AppOpenAd appOpenAd = adManager.appOpenAd;
                AdShowCallback callback = new AdShowCallback(adManager, showLimit, activity);
                appOpenAd.setFullScreenContentCallback(callback);
                // The flag is set before show, so later foreground events skip both branches while
                // this ad is up.
                adManager.isShowingAd = true;
                appOpenAd.show(activity);
            } else {
                adManager.loadAd(activity);
            }
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        InitOptions options = new InitOptions(0);
        MobileAds.initialize(this, options);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        adManager = new AppOpenAdManager(this);
        MultiDex.install(this);
    }

    @Override public final void onActivityCreated(Activity activity, Bundle bundle) {}
    @Override public final void onActivityResumed(Activity activity) {}
    @Override public final void onActivityPaused(Activity activity) {}
    @Override public final void onActivityStopped(Activity activity) {}
    @Override public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}
    @Override public final void onActivityDestroyed(Activity activity) {}
}
