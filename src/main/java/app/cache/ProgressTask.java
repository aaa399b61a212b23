/*
 * Does the heavy step of a slider change for the PaintSkin, Hips, Waist and Height tools, reaching
 * each tool through the listener or callback held as owner. beginWarp runs first, from AdCallback
 * kind 8, to cut the crop and build the rest mesh. warp then runs once per progress value on its
 * own thread and posts the redraw back to the view. The Height case rescales the band cut by
 * AdCallback.startStretch.
 */
package app.cache;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.view.View;

import app.editor2.AlphaControl;
import app.editor2.BitmapRedrawTask;
import app.editor2.BodyWarpEditor;
import app.editor2.HeightListener;
import app.editor2.HipsProgressListener;
import app.editor2.WarpProgressListener;
import app.editor2.WarpTool;
import app.splash.ads.TaskRunner;

import callbacks.AdCallbackListener;
import state.SharedState;

/**
 * Slider work picked by kind: 2 recolours the PaintSkin layer, 3 warps the Hips box, 4 the Waist
 * box, 5 restretches the Height band. value is the colour index or the slider's progress.
 */
public final class ProgressTask implements Runnable {
    public final int value;
    public final int kind;
    public final Object owner;

    public ProgressTask(int value, int kind, Object owner) {
        this.value = value;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (kind) {
            // Mode SRC replaces every pixel, alpha included, so both layers become the solid
            // colour. value indexes SharedState.colors, and the redraw is posted to the UI thread
            // through the tool's handler.
            case 2 -> {
                AlphaControl control = (AlphaControl) ((AdCallbackListener) owner).owner;
                int color = SharedState.colors[value];
                control.backCanvas.drawColor(color, PorterDuff.Mode.SRC);
                control.workCanvas.drawColor(color, PorterDuff.Mode.SRC);
                control.handler.post(new BitmapRedrawTask(control, 0));
            }
            // Hips and Waist share warp and differ only in direction: -1 pushes the sides out and
            // 1 pulls them in.
            case 3 -> warp(((HipsProgressListener) owner).owner, -1);
            case 4 -> warp(((WarpProgressListener) owner).tool, 1);
            case 5 -> {
                BodyWarpEditor e = ((HeightListener) owner).editor;
                // Growth is a share of the margin saved when the band was cut. E.g. value 50 with
                // savedEdgeMargin 100 gives grow 50, so the band becomes 100 rows taller, 50 on
                // each side.
                int grow = Math.round(value / 100f * e.savedEdgeMargin);
                Bitmap old = e.sourceBitmap;
                Bitmap stretched = Bitmap.createScaledBitmap(e.editedBitmap, e.editedBitmap.getWidth(), e.savedSliceHeight + 2 * grow, true);
                // createScaledBitmap can return its input when the size is unchanged (value 0).
                // The copy keeps sourceBitmap distinct from editedBitmap, which later code
                // recycles separately.
                e.sourceBitmap = stretched == e.editedBitmap ? stretched.copy(Bitmap.Config.ARGB_8888, true) : stretched;
                new TaskRunner(13, this).run();
                // The previous band is freed only after the runner has run, and never while it is
                // still sourceBitmap or editedBitmap.
                if (old != null && old != e.sourceBitmap && old != e.editedBitmap) {
                    old.recycle();
                }
            }
            default -> {
            }
        }
    }

    /**
     * Starts a warp: the part of the picture under the box becomes the crop that the slider warps,
     * over a regular 20 x 20 mesh. The box is hidden until the slider is let go.
     */
    public static void beginWarp(WarpTool t) {
        // busy is set once a crop exists, so grabbing the slider again before commit keeps the
        // current crop and mesh.
        if (!t.busy) {
            // Mode 0 cuts from stepBitmap into backBitmap; the other mode cuts from originalBitmap
            // into stepBitmap. warp reads the crop back from the same field.
            Bitmap working = t.mode == 0 ? t.stepBitmap : t.originalBitmap;
            float[] m = t.originalMesh;
            // The image matrix maps picture pixels to view pixels; its values are read into
            // originalMesh, which serves as the buffer.
            t.scaleImageView.getImageMatrix().getValues(m);
            float scale = m[Matrix.MSCALE_X];
            View box = t.selectionBox;
            // View position becomes a picture pixel by subtracting padding and the matrix offset,
            // then dividing by scale. E.g. translationX 300, padding 0, offset 100 and scale 2
            // give left 100, and a 200-wide box reaches right 200. Both ends are clamped to the
            // picture.
            int left = Math.max(0, Math.round((box.getTranslationX() - t.scaleImageView.getPaddingLeft() - m[Matrix.MTRANS_X]) / scale));
            int top = Math.max(0, Math.round((box.getTranslationY() - t.scaleImageView.getPaddingTop() - m[Matrix.MTRANS_Y]) / scale));
            int right = Math.min(working.getWidth(), Math.round(left + box.getWidth() / scale));
            int bottom = Math.min(working.getHeight(), Math.round(top + box.getHeight() / scale));
            // A crop under 2 pixels in either direction, or a zero scale, starts nothing, though
            // the box is still hidden below.
            if (scale > 0 && right - left >= 2 && bottom - top >= 2) {
                // This is the crop's top-left corner, where warp draws the result back.
                t.pivotX = left;
                t.pivotY = top;
                Bitmap crop = Bitmap.createBitmap(working, left, top, right - left, bottom - top);
                if (t.mode == 0) {
                    t.backBitmap = crop;
                    t.gridHeight = 20;
                } else {
                    t.stepBitmap = crop;
                    t.gridHeightCopy = 20;
                }
                t.gridWidth = 20;
                // 21 by 21 vertices make 20 by 20 cells, with two floats per vertex at index
                // (r*21+c)*2. For a 200-wide crop, the columns fall every 10 pixels.
                t.workingMesh = new float[21 * 21 * 2];
                for (int r = 0; r <= 20; r++) {
                    for (int c = 0; c <= 20; c++) {
                        t.workingMesh[(r * 21 + c) * 2] = c * crop.getWidth() / 20f;
                        t.workingMesh[(r * 21 + c) * 2 + 1] = r * crop.getHeight() / 20f;
                    }
                }
                // workingMesh keeps the rest positions; meshPoints is the copy that warp
                // overwrites with the moved positions.
                t.meshPoints = t.workingMesh.clone();
                t.busy = true;
            }
        }
        t.selectionBox.setVisibility(View.INVISIBLE);
    }

    /**
     * Pulls the sides of the crop in (Waist, direction 1) or pushes them out (Hips, -1). It runs on
     * its own thread, under the tool's lock: a value the slider has moved past, or a tool that was
     * committed or closed meanwhile, draws nothing, and the view is redrawn on the UI thread.
     */
    private void warp(WarpTool t, int direction) {
        // The lock keeps two slider values from writing meshPoints and stepCanvas at the same
        // time.
        synchronized (t) {
            Bitmap crop = t.mode == 0 ? t.backBitmap : t.stepBitmap;
            if (!t.busy || value != t.strengthSeekBar.getProgress() || crop.isRecycled()) {
                return;
            }
            int rows = t.mode == 0 ? t.gridHeight : t.gridHeightCopy;
            int w = crop.getWidth();
            int h = crop.getHeight();
            for (int i = 0; i < t.workingMesh.length; i += 2) {
                float x = t.workingMesh[i];
                float y = t.workingMesh[i + 1];
                // Each vertex shifts sideways by an amount that is zero on the top and bottom rows
                // and at the left edge, centre column and right edge. It is largest at a quarter
                // and three quarters across, at mid-height: value 100 on a 200-wide crop gives
                // 0.12 * 200 = 24 pixels there. sin(2πx/w) is positive on the left half and
                // negative on the right, so direction 1 moves both halves toward the centre.
                float dx = 0.12f * (value / 100f) * w * (float) (Math.sin(Math.PI * y / h) * Math.sin(2 * Math.PI * x / w));
                t.meshPoints[i] = x + direction * dx;
                t.meshPoints[i + 1] = y;
            }
            Bitmap warped = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            new Canvas(warped).drawBitmapMesh(crop, t.gridWidth, rows, t.meshPoints, 0, null, 0, null);
            // The unwarped crop is drawn first to cover the last warp, since sides pulled in leave
            // transparent gaps in warped.
            t.stepCanvas.drawBitmap(crop, t.pivotX, t.pivotY, null);
            t.stepCanvas.drawBitmap(warped, t.pivotX, t.pivotY, null);
            warped.recycle();
            // The redraw runner is picked by kind, Waist or Hips, and runs on the UI thread
            // through the view.
            t.scaleImageView.post(new TaskRunner(kind == 4 ? 19 : 17, this));
        }
    }
}
