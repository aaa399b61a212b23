/*
 * Runs the intro screen, where a ViewPager pages through three slide layouts above a row of bullet
 * dots that show the current page. onCreate fills the fields, draws the first dots, then wires the
 * adapter, the page listener and the next-button dispatcher, each of which gets this activity. The
 * static lacksPermissions helper stands apart from the pager and checks either the storage pair or
 * the media permission, depending on the API level.
 */
package com.galrifen.bodyshapeeditor.intro;

import androidx.core.content.ContextCompat;

import app.editor.ClickDispatcher;

import pager.IntroPageChangeListener;
import pager.IntroPagerAdapter;

import ads.AdManager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galrifen.bodyshapeeditor.R;
import com.google.android.material.button.MaterialButton;

import androidx.appcompat.app.AppCompatActivity;

public class IntroActivity extends AppCompatActivity {
    /**
     * Checked by lacksPermissions only below API 33, and only when passed in as its argument.
     */
    public static final String[] STORAGE_PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    public static final String[] MEDIA_PERMISSIONS = {"android.permission.READ_MEDIA_IMAGES"};
    public MaterialButton nextButton;
    public LinearLayout dotsLayout;
    public int[] layouts;
    /**
     * Built at field initialization with this activity, but it receives no page events until
     * onCreate adds it to the pager.
     */
    public final IntroPageChangeListener listener = new IntroPageChangeListener(this);
    public TextView[] textViews;
    public ViewPager viewPager;

    // Returns true when any of the given permissions (or, on API 33+, the media images permission) is not granted.
    public static boolean lacksPermissions(Context context, String... permissions) {
        // Starts true, and the loop clears it only when the index passes the end; with two
        // permissions where the second is denied, it breaks at i = 1 and returns true, while an
        // empty array returns false.
        boolean missing = true;
        if (Build.VERSION.SDK_INT < 33) {
            int length = permissions.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    missing = false;
                    break;
                } else if (ContextCompat.checkSelfPermission(context, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    break;
                } else {
                    i++;
                }
            }
        } else if (ContextCompat.checkSelfPermission(context, MEDIA_PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED) {
            missing = false;
        }
        return missing;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout stable and fullscreen flags, so content draws behind the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.activity_intro);
        this.viewPager = findViewById(R.id.view_pager);
        this.dotsLayout = findViewById(R.id.linear_dots);
        this.nextButton = findViewById(R.id.btn_next);
        AdManager.showNativeAd(this, findViewById(R.id.templateView), findViewById(R.id.admob_banner_template));
        // This must come before updateDots, which sizes its dot array from layouts.length.
        this.layouts = new int[]{R.layout.slide_1, R.layout.slide_2, R.layout.slide_3};
        updateDots(0);
        Window window = getWindow();
        // Lets the window draw the system bar backgrounds, then makes the status bar transparent.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        this.viewPager.setAdapter(new IntroPagerAdapter(this));
        this.viewPager.addOnPageChangeListener(this.listener);
        this.nextButton.setOnClickListener(new ClickDispatcher(5, this));
    }

    /**
     * Rebuilds every dot on each call; for currentPage 1 with three slides, all dots get
     * inactive[1] and then dot 1 gets active[1], so both color arrays need an entry for each page.
     */
    public final void updateDots(int currentPage) {
        this.textViews = new TextView[this.layouts.length];
        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);
        this.dotsLayout.removeAllViews();
        int i = 0;
        while (i < this.textViews.length) {
            this.textViews[i] = new TextView(this);
            this.textViews[i].setText(Html.fromHtml("&#8226;"));
            this.textViews[i].setTextSize(35.0f);
            this.textViews[i].setTextColor(colorsInactive[currentPage]);
            this.dotsLayout.addView(this.textViews[i]);
            i++;
        }
        // Guards the indexing below against an empty layouts array.
        if (this.textViews.length > 0) {
            this.textViews[currentPage].setTextColor(colorsActive[currentPage]);
        }
    }
}
