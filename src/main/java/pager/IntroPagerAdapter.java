/*
 * Takes its page count and layouts from the activity's layouts array. Each page view is inflated
 * when the pager asks for it and removed when the pager drops it.
 */
package pager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.galrifen.bodyshapeeditor.intro.IntroActivity;

/** One page per intro slide layout. */
public final class IntroPagerAdapter extends PagerAdapter {
    public final IntroActivity activity;

    public IntroPagerAdapter(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.layouts.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is inflated unattached and added by hand, because instantiateItem must add the
        // view to the container itself.
        View view = LayoutInflater.from(activity).inflate(activity.layouts[position], container, false);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The inflated view also serves as the page key, so identity matches a page to its view.
        return view == object;
    }
}
