/*
 * Tests the startup path from splash through intro and the permissions screen to the start screen,
 * plus the app-open ad manager and the start screen's carousel. The ad classes on the test
 * classpath answer loads and shows by posting to the main looper, so idle() is what makes ad
 * callbacks run. Media permission picks the branch: before grantMedia() the screens start a
 * permission request, and after it they open the next activity. nextStarted() hands out started
 * intents one at a time and gives null once none are left.
 */
package com.galrifen.bodyshapeeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Resources;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.galrifen.bodyshapeeditor.Utils.Application;
import com.galrifen.bodyshapeeditor.activities.BodyMainActivity;
import com.galrifen.bodyshapeeditor.activities.BodyStartActivity;
import com.galrifen.bodyshapeeditor.activities.BodyWorkAcivity;
import com.galrifen.bodyshapeeditor.activities.PermissionsActivity;
import com.galrifen.bodyshapeeditor.intro.IntroActivity;
import com.google.android.gms.ads.appopen.AppOpenAd;

import ads.AppOpenAdManager;

import org.junit.Test;

public class StartupTest extends AppTest {
    /**
     * This is the action of the intent that Activity.requestPermissions starts; Robolectric
     * records it like any started activity, so a permission request shows up in nextStarted().
     */
    static final String REQUEST = "android.content.pm.action.REQUEST_PERMISSIONS";

    @Test
    public void splashOpensIntroAfterTheAd() {
        SplashActivity splash = open(SplashActivity.class, new Intent()).get();
        // Nothing is started at 2,900 ms but the intro is by 3,100 ms, which pins the switch
        // inside that 200 ms window.
        idle(2900);
        assertNull(nextStarted());
        idle(200);
        Intent intro = nextStarted();
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Back on the splash is ignored.
        SplashActivity other = open(SplashActivity.class, new Intent()).get();
        // Back goes through the OnBackPressedDispatcher, so any callback the splash registered
        // receives it; the activity must not finish.
        other.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(other.isFinishing());
    }

    /** A splash whose interstitial unit id is empty. */
    public static class NoAdSplash extends SplashActivity {
        /**
         * Built on the first call and reused after that, so every caller gets the same wrapper.
         */
        private Resources resources;

        @Override
        public Resources getResources() {
            Resources base = super.getResources();
            if (resources == null) {
                // Shares the base's assets, display metrics and configuration, so every lookup
                // apart from the overridden string resolves as before.
                resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        // Only this one id yields an empty string; every other id falls through to
                        // the base lookup.
                        return id == 0x7F12002A ? "" : super.getString(id);
                    }
                };
            }
            return resources;
        }
    }

    @Test
    public void splashWithoutAdUnitOpensIntroAtOnce() {
        NoAdSplash splash = open(NoAdSplash.class, new Intent()).get();
        // TaskRunner runs on the test thread, and the intro must already be started with no idle
        // after it.
        new app.splash.ads.TaskRunner(0, splash).run();
        assertEquals(IntroActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void appOpenAdLoadsShowsAndReloads() {
        Application application = (Application) app;
        // The test reads and writes the manager's fields directly: appOpenAd, isShowingAd and
        // loadTime.
        AppOpenAdManager manager = application.adManager;
        // The first foreground loads an ad, the next one shows it.
        application.onStart(ProcessLifecycleOwner.get());
        // The ad load answers on the main looper, so the ad exists only after idling.
        idle(10);
        AppOpenAd shown = manager.appOpenAd;
        assertNotNull(shown);
        application.onStart(ProcessLifecycleOwner.get());
        // isShowingAd is already true straight after onStart, before the posted shown and
        // dismissed callbacks run.
        assertTrue(manager.isShowingAd);
        // Once it is dismissed, a new one loads.
        idle(10);
        assertFalse(manager.isShowingAd);
        assertNotNull(manager.appOpenAd);
        assertNotSame(shown, manager.appOpenAd);
        // An ad older than four hours is not shown: a new one loads in its place.
        AppOpenAd stale = manager.appOpenAd;
        // Five hours is 18,000,000 ms, past the four-hour mark of 14,400,000 ms, so the next
        // onStart drops the ad and does not show it.
        manager.loadTime -= 5 * 60 * 60 * 1000L;
        application.onStart(ProcessLifecycleOwner.get());
        assertFalse(manager.isShowingAd);
        idle(10);
        assertNotSame(stale, manager.appOpenAd);
    }

    @Test
    public void introDotsFollowThePage() {
        IntroActivity intro = open(IntroActivity.class, new Intent()).get();
        LinearLayout dots = intro.findViewById(R.id.linear_dots);
        // Three dots, one per intro page.
        assertEquals(3, dots.getChildCount());
        ((ViewPager) intro.findViewById(R.id.view_pager)).setCurrentItem(2);
        // The active colour is taken from array_dot_active at the page index, so dot 2 shows
        // element 2 while dot 0 must show a different colour.
        int active = intro.getResources().getIntArray(R.array.array_dot_active)[2];
        assertEquals(active, ((TextView) dots.getChildAt(2)).getCurrentTextColor());
        assertFalse(active == ((TextView) dots.getChildAt(0)).getCurrentTextColor());
    }

    @Test
    public void introNextLeadsToPermissionsThenStart() {
        IntroActivity intro = open(IntroActivity.class, new Intent()).get();
        // Three clicks take the three-page intro past its last page.
        for (int i = 0; i < 3; i++) intro.findViewById(R.id.btn_next).performClick();
        // Without the media permission the intro hands over to PermissionsActivity; after
        // grantMedia the same clicks skip that screen and open BodyStartActivity.
        assertEquals(PermissionsActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(intro.isFinishing());

        grantMedia();
        IntroActivity again = open(IntroActivity.class, new Intent()).get();
        for (int i = 0; i < 3; i++) again.findViewById(R.id.btn_next).performClick();
        assertEquals(BodyStartActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void continueAsksThenOpensStart() {
        PermissionsActivity screen = open(PermissionsActivity.class, new Intent()).get();
        screen.findViewById(R.id.btnContinue).performClick();
        assertEquals(REQUEST, nextStarted().getAction());
        // Only the request was started; no start screen opens while the permission is missing.
        assertNull(nextStarted());

        grantMedia();
        screen.findViewById(R.id.btnContinue).performClick();
        assertEquals(BodyStartActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void carouselAdvancesOnePageEveryThreeSeconds() {
        BodyStartActivity start = open(BodyStartActivity.class, new Intent()).get();
        ViewPager2 pager = start.findViewById(R.id.images_pager);
        assertEquals(0, pager.getCurrentItem());
        // Pages advance every 3,000 ms: to 1 at 3,000, to 2 at 6,000 and back to 0 at 9,000. So
        // the pager wraps after three pages; with two pages the check at 9,000 would read 1.
        idle(3000);
        assertEquals(1, pager.getCurrentItem());
        idle(6000);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void startButtonsOpenGalleryAndWorks() {
        BodyStartActivity start = open(BodyStartActivity.class, new Intent()).get();
        start.findViewById(R.id.BottomSet).performClick();
        // As with Continue, BottomSet first asks for the media permission and starts nothing else.
        assertEquals(REQUEST, nextStarted().getAction());
        assertNull(nextStarted());

        grantMedia();
        start.findViewById(R.id.BottomSet).performClick();
        assertEquals(BodyMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // BottomPro is only checked with the permission already granted.
        start.findViewById(R.id.BottomPro).performClick();
        assertEquals(BodyWorkAcivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
