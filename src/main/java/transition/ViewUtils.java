package transition;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

/**
 * Picks a ViewUtilsBase implementation once, when the class loads, by SDK level. Android 10 (API
 * 29) and later get ViewUtilsApi29. The static methods forward to that choice, and the class also
 * defines the translationAlpha property.
 */
public abstract class ViewUtils {
    public static ViewUtilsBase IMPL;
    public static final ViewProperty TRANSLATION_ALPHA;

    static {
        if (Build.VERSION.SDK_INT >= 29) {
            IMPL = new ViewUtilsApi29();
        } else {
            IMPL = new ViewUtilsBase();
        }
        TRANSLATION_ALPHA = new ViewProperty(5, Float.class, "translationAlpha");
        new ViewProperty(6, Rect.class, "clipBounds");
    }

    public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        IMPL.setLeftTopRightBottom(view, left, top, right, bottom);
    }

    public static void setTransitionVisibility(View view, int visibility) {
        IMPL.setTransitionVisibility(view, visibility);
    }
}
