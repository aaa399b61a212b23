/*
 * Ignores kind. A centred page keeps full height, and the scale falls in a straight line to 0.85
 * at one page away, then stays there: position 0.5 gives 0.925.
 */
package transform;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/** Carousel page transform: pages shrink in height as they move away from the centre. */
public final class PagerTransformer implements ViewPager2.PageTransformer {
    public final int kind;

    public PagerTransformer(int kind) {
        this.kind = kind;
    }

    @Override
    public void transformPage(View page, float position) {
        page.setScaleY(0.85f + 0.15f * (1 - Math.min(1, Math.abs(position))));
    }
}
