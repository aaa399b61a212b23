/*
 * Start screen: it starts an InitWorker on a new thread, initializes the ads, shows a native ad
 * and fills a ViewPager2 with three drawables. The two bottom buttons share StartNavClickListener,
 * with indexes 0 and 1. A TaskRunner is posted on the main handler 3000 ms after every onResume
 * and removed in onPause, so it fires only while the screen is in the foreground.
 * hasMissingPermissions is a static helper that does not depend on this activity's state.
 */
package com.galrifen.bodyshapeeditor.activities;

import core.InitWorker;
import androidx.core.content.ContextCompat;

import app.splash.ads.TaskRunner;

import app.editor.StartNavClickListener;

import app.bodyshape.adapters.ResourceImageAdapter;

import ads.AdManager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import com.galrifen.bodyshapeeditor.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;
import java.util.List;

import transform.PagerTransformer;

/**
 * Start screen with an image pager on a repeating timer, a native ad
 * and a check for missing storage or media permissions.
 */
public class BodyStartActivity extends AppCompatActivity {
    /**
     * Delay in milliseconds between onResume and the TaskRunner run.
     */
    public final int delayMillis = 3000;
    /**
     * The same instance must be posted and removed, because removeCallbacks matches by reference;
     * that is why it is a final field.
     */
    public final TaskRunner advanceTask = new TaskRunner(4, BodyStartActivity.this);
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ResourceImageAdapter pagerAdapter;
    public ViewPager2 pager;

    public static final String[] legacyStoragePermissions = {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"
    };

    public static final String[] mediaPermissions = {
            "android.permission.READ_MEDIA_IMAGES"
    };

    /**
     * On API 33 and up, only READ_MEDIA_IMAGES is checked and the permissions argument is ignored.
     * Below that, it returns true at the first permission not granted. For example, with WRITE
     * granted and READ denied, the second iteration returns true. With no arguments, the loop
     * never runs and it returns false.
     */
    public static boolean hasMissingPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int result = ContextCompat.checkSelfPermission(context, mediaPermissions[0]);
            return result != PackageManager.PERMISSION_GRANTED;
        } else {
            for (String perm : permissions) {
                int res = ContextCompat.checkSelfPermission(context, perm);
                if (res != PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_start);
        // Run background initializer
        new Thread(new InitWorker(2, BodyStartActivity.this))
                .start();
        AdManager.initAds(this); // Initialize ad services

        AdManager.showNativeAd(
                this,
                findViewById(R.id.bg_native_main),
                findViewById(R.id.frameLayout_native));



        pager = findViewById(R.id.images_pager);

        // The list order is the page order in the pager.
        List<Integer> resources =
                Arrays.asList(
                        R.drawable.front,
                        R.drawable.front2,
                        R.drawable.front3
                );

        pagerAdapter = new ResourceImageAdapter();
        pagerAdapter.activity = BodyStartActivity.this;
        pagerAdapter.resourceIds = resources;
        pager.setAdapter(pagerAdapter);
        pager.setPageTransformer(new PagerTransformer(3));


        ImageView galleryButton =
                findViewById(R.id.BottomSet);
        galleryButton.setOnClickListener(
                new StartNavClickListener(BodyStartActivity.this, 0));

        ImageView worksButton =
                findViewById(R.id.BottomPro);
        worksButton.setOnClickListener(new StartNavClickListener(BodyStartActivity.this, 1));
    }


    @Override
    public final void onPause() {
        super.onPause();
        // This drops a pending run, so the task cannot fire while the activity is paused.
        handler.removeCallbacks(advanceTask);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each onResume posts exactly once, and the matching onPause removes it, so repeated
        // pause/resume cycles never stack postings.
        handler.postDelayed(advanceTask, delayMillis);

    }
}
