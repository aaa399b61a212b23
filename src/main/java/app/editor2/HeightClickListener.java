/*
 * Both directions use undoIndex as a busy flag. It differs from currentIndex while a step is
 * loading, so extra clicks are ignored until onBitmapLoaded sets both to the new step, or a failed
 * load puts undoIndex back. ImageNavigator hands undo loads to the editor and redo loads to this
 * listener.
 */
package app.editor2;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.view.View;

import listeners.MoveChangeListener;
import navigation.ImageNavigator;

/**
 * Height undo (kind 0) and redo (kind 1). Undo loads the band of the current step and the editor
 * puts it back; redo loads the next step's band and stretches it again here.
 */
public final class HeightClickListener implements View.OnClickListener, MoveChangeListener {
    public final BodyWarpEditor editor;
    public final int kind;

    public HeightClickListener(BodyWarpEditor editor, int kind) {
        this.editor = editor;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        BodyWarpEditor e = editor;
        if (kind == 0) {
            // A pending slice is committed before stepping back.
            if (e.sliced) e.applySlice();
            if (e.undoIndex == e.currentIndex && e.currentIndex > 0) {
                e.undoIndex = e.currentIndex - 1;
                ImageNavigator.navigate(e.currentIndex, e.undoIndex, e, e.editor, "tool_" + e.currentIndex + ".png");
            }
            return;
        }
        if (e.sliced) {
            // A pending slice is committed and the click ends there, so a second click is needed
            // to redo.
            e.applySlice();
            return;
        }
        // Redo starts only from a settled state and below lastIndex.
        if (e.undoIndex == e.currentIndex && e.currentIndex < e.lastIndex) {
            e.undoIndex = e.currentIndex + 1;
            ImageNavigator.navigate(e.currentIndex, e.undoIndex, this, e.editor, "tool_" + e.undoIndex + ".png");
        }
    }

    /** Redo: the loaded band is stretched as recorded and drawn between the rows around it. */
    @Override
    public void onBitmapLoaded(Bitmap bitmap, int from, int to) {
        BodyWarpEditor e = editor;
        if (bitmap == null) {
            e.undoIndex = from;
            return;
        }
        SliceRecord r = (SliceRecord) e.sliceHistory.get(from);
        // targetOffset is the margin before the stretch and sourceOffset the one after, so their
        // difference is the growth. E.g. 100 and 60 give grow 40, and a band at 400 of 200 rows
        // becomes 280 rows starting at 360.
        int grow = r.targetOffset - r.sourceOffset;
        int margin = r.sourceOffset;
        int top = r.sliceTop - grow;
        int height = r.sliceHeight + 2 * grow;
        int width = e.baseBitmap.getWidth();
        int belowTop = r.sliceTop + r.sliceHeight;
        int belowEnd = e.imageBitmap.getHeight() - r.targetOffset;
        // Rows between the top margin and the band move up to the new margin. Rows after the band
        // move down to start at top + height, just below the stretched band (640 in the example).
        Bitmap above = r.sliceTop > r.targetOffset
                ? Bitmap.createBitmap(e.imageBitmap, 0, r.targetOffset, width, r.sliceTop - r.targetOffset) : null;
        Bitmap below = belowEnd > belowTop ? Bitmap.createBitmap(e.imageBitmap, 0, belowTop, width, belowEnd - belowTop) : null;
        Bitmap stretched = Bitmap.createScaledBitmap(bitmap, width, height, true);
        e.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        if (above != null) {
            e.canvas.drawBitmap(above, 0, margin, null);
            above.recycle();
        }
        e.canvas.drawBitmap(stretched, 0, top, null);
        if (below != null) {
            e.canvas.drawBitmap(below, 0, top + height, null);
            below.recycle();
        }
        // createScaledBitmap can return its input, which is freed on the next line.
        if (stretched != bitmap) stretched.recycle();
        bitmap.recycle();
        e.edgeMargin = margin;
        e.sliceOffsetY = top;
        e.sliceHeight = height;
        e.currentIndex = to;
        e.undoIndex = to;
        HeightListener.placeOverlay(e);
        e.imageView.invalidate();
    }
}
