package com.galrifen.bodyshapeeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Resources;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.galrifen.bodyshapeeditor.Utils.Application;
import com.galrifen.bodyshapeeditor.activities.BodyMainActivity;
import com.galrifen.bodyshapeeditor.activities.BodyStartActivity;
import com.galrifen.bodyshapeeditor.activities.BodyWorkAcivity;
import com.galrifen.bodyshapeeditor.activities.PermissionsActivity;
import com.galrifen.bodyshapeeditor.intro.IntroActivity;

import ads.AdShowCallback;
import ads.AppOpenAdManager;
import common.ShowLimit;

import org.junit.Test;

public class StartupTest extends AppTest {
    static final String REQUEST = "android.content.pm.action.REQUEST_PERMISSIONS";

    @Test
    public void splashOpensIntroAfterTheAd() {
        SplashActivity splash = open(SplashActivity.class, new Intent()).get();
        idle(2900);
        assertNull(nextStarted());
        idle(200);
        Intent intro = nextStarted();
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Back on the splash is ignored.
        SplashActivity other = open(SplashActivity.class, new Intent()).get();
        other.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(other.isFinishing());
    }

    /** A splash whose interstitial unit id is empty. */
    public static class NoAdSplash extends SplashActivity {
        private Resources resources;

        @Override
        public Resources getResources() {
            Resources base = super.getResources();
            if (resources == null) {
                resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String getString(int id) {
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
        new app.splash.ads.TaskRunner(0, splash).run();
        assertEquals(IntroActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void appOpenAdLoadsShowsAndReloads() {
        AppOpenAdManager manager = ((Application) app).adManager;
        manager.loadAd(null);
        idle(10);
        assertNotNull(manager.appOpenAd);
        assertTrue(manager.loadTime > 0);
        new AdShowCallback(manager, new ShowLimit(5), null).onAdDismissedFullScreenContent();
        assertNull(manager.appOpenAd);
        assertFalse(manager.isShowingAd);
        idle(10);
        assertNotNull(manager.appOpenAd);
    }

    @Test
    public void introDotsFollowThePage() {
        IntroActivity intro = open(IntroActivity.class, new Intent()).get();
        LinearLayout dots = intro.findViewById(R.id.linear_dots);
        assertEquals(3, dots.getChildCount());
        ((ViewPager) intro.findViewById(R.id.view_pager)).setCurrentItem(2);
        int active = intro.getResources().getIntArray(R.array.array_dot_active)[2];
        assertEquals(active, ((TextView) dots.getChildAt(2)).getCurrentTextColor());
        assertFalse(active == ((TextView) dots.getChildAt(0)).getCurrentTextColor());
    }

    @Test
    public void introNextLeadsToPermissionsThenStart() {
        IntroActivity intro = open(IntroActivity.class, new Intent()).get();
        for (int i = 0; i < 3; i++) intro.findViewById(R.id.btn_next).performClick();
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
        idle(3000);
        assertEquals(1, pager.getCurrentItem());
        idle(6000);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void startButtonsOpenGalleryAndWorks() {
        BodyStartActivity start = open(BodyStartActivity.class, new Intent()).get();
        start.findViewById(R.id.BottomSet).performClick();
        assertEquals(REQUEST, nextStarted().getAction());
        assertNull(nextStarted());

        grantMedia();
        start.findViewById(R.id.BottomSet).performClick();
        assertEquals(BodyMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        start.findViewById(R.id.BottomPro).performClick();
        assertEquals(BodyWorkAcivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
