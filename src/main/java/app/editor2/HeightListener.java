/*
 * Slider listener for the Height band cut by AdCallback.startStretch; both kinds return until a
 * slice exists. Moving the slider runs ProgressTask kind 5 on the caller's thread to rescale the
 * preview band. Releasing it either drops the slice or redraws the canvas with the band grown,
 * then swaps the preview column back for the overlay.
 */
package app.editor2;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.view.View;

import app.cache.ProgressTask;

import com.marcinmoskala.arcseekbar.ProgressListener;

/**
 * Height slider: kind 0 previews the stretched band as the slider moves, kind 1 draws the padded
 * picture with the stretched band when it is let go. The growth is taken from the margins.
 */
public final class HeightListener implements ProgressListener {
    public final BodyWarpEditor editor;
    public final int kind;

    public HeightListener(BodyWarpEditor editor, int kind) {
        this.editor = editor;
        this.kind = kind;
    }

    @Override
    public void invoke(int progress) {
        BodyWarpEditor e = editor;
        if (!e.sliced) {
            return;
        }
        if (kind == 0) {
            e.progress = progress;
            new ProgressTask(progress, 5, this).run();
            return;
        }
        if (progress == 0) {
            // Nothing stretched: the pending slice is dropped, not recorded.
            if (e.previousBitmap != null) e.previousBitmap.recycle();
            if (e.extraBitmap != null) e.extraBitmap.recycle();
            // sourceBitmap may be editedBitmap itself, which is freed on the next line.
            if (e.sourceBitmap != e.editedBitmap) e.sourceBitmap.recycle();
            e.editedBitmap.recycle();
            e.sliced = false;
        } else {
            // The margins shrink by grow on each side while the band grows by 2*grow, so the
            // picture keeps its height. E.g. savedEdgeMargin 100 and progress 40 give grow 40,
            // margin 60, and a band that starts 40 rows higher and is 80 rows taller. sliced stays
            // true, so the pieces stay pending until applySlice.
            int grow = Math.round(progress / 100f * e.savedEdgeMargin);
            int margin = e.savedEdgeMargin - grow;
            int top = e.savedSliceTop - grow;
            int height = e.savedSliceHeight + 2 * grow;
            Canvas canvas = e.canvas;
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            if (e.previousBitmap != null) canvas.drawBitmap(e.previousBitmap, 0, margin, null);
            canvas.drawBitmap(e.sourceBitmap, 0, top, null);
            if (e.extraBitmap != null) canvas.drawBitmap(e.extraBitmap, 0, top + height, null);
            e.edgeMargin = margin;
            e.sliceOffsetY = top;
            e.sliceHeight = height;
            placeOverlay(e);
        }
        e.controlLayout.setVisibility(View.INVISIBLE);
        e.overlayLayout.setVisibility(View.VISIBLE);
        e.imageView.invalidate();
    }

    /** Puts the band's overlay over the band, as the editor does after a drag. */
    static void placeOverlay(BodyWarpEditor e) {
        // Picture rows map to view pixels through the minimum scale plus the image's top offset.
        // E.g. scale 0.5, sliceOffsetY 360, imageTop 20 and translationBase 0 put the overlay at
        // 200.
        float scale = e.imageView.getCalculatedMinScale();
        e.overlayLayout.setTranslationY(scale * e.sliceOffsetY + e.imageTop - e.translationBase);
        e.resizeHandle.getLayoutParams().height = (int) (scale * e.sliceHeight);
        e.resizeHandle.requestLayout();
    }
}
