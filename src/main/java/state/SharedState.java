/*
 * Static fields that several screens read and write; they live as long as the process, not as long
 * as any one screen.
 */
package state;

import android.graphics.Bitmap;

import com.galrifen.bodyshapeeditor.R;

import java.util.HashMap;

/** Values shared across screens. */
public final class SharedState {
    /** The editor's sections, in bar order. */
    public static String[] titles = {"Refine", "Height", "Waist", "Hips", "PaintSkin"};
    /**
     * Drawable ids in the same order as titles, one per section.
     */
    public static Integer[] icons = {R.drawable.ic_refine, R.drawable.ic_height, R.drawable.ic_waist,
            R.drawable.ic_hips, R.drawable.ic_paint};
    /** Skin tones of the PaintSkin colour list; index 0 is the default. */
    public static int[] colors = {0xFFFFDFC4, 0xFFF0C8A0, 0xFFE0AC69, 0xFFC68642, 0xFF8D5524,
            0xFFFFCBA4, 0xFFD1A684, 0xFFB5835A, 0xFF7D4A2D, 0xFF4A2C1A};
    /** Album name to its photos, from the last gallery scan. */
    public static HashMap sharedAlbums;
    /**
     * A bitmap passed between screens; it stays referenced until something replaces or clears it.
     */
    public static Bitmap sharedBitmap;

    private SharedState() {}
}
