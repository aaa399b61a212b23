/*
 * Passes only page selection to the activity, which redraws its dots for that index. Scroll
 * offsets and scroll-state changes are ignored on purpose, so the dots move only once a page is
 * settled.
 */
package pager;

import androidx.viewpager.widget.ViewPager;

import com.galrifen.bodyshapeeditor.intro.IntroActivity;

/** Redraws the intro dots for the selected page. */
public final class IntroPageChangeListener implements ViewPager.OnPageChangeListener {
    public final IntroActivity activity;

    public IntroPageChangeListener(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.updateDots(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
