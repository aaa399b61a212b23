package app.editor2;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.splash.ads.TaskRunner;

import state.SharedState;

public final class BitmapRedrawTask implements Runnable {
    public final int kind;
    public final AlphaControl editor;

    public BitmapRedrawTask(AlphaControl editor, int type) {
        this.kind = type;
        this.editor = editor;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AlphaControl editor0 = this.editor;
                // Repaints the display from workBitmap, then invalidates drawable 1 so the change
                // is shown.
                editor0.canvas.drawBitmap(editor0.workBitmap, 0.0f, 0.0f, editor0.bitmapPaint);
                editor0.drawables[1].invalidateSelf();
                return;
            default:
                AlphaControl editor1 = this.editor;
                editor1.backCanvas.drawColor(SharedState.colors[0]);
                Bitmap rawBitmap = editor1.patternBitmap.copy(Bitmap.Config.ARGB_8888, true);
                editor1.workBitmap = rawBitmap;
                // Canvas needs a mutable bitmap, so an immutable load is copied as ARGB_8888. The
                // original is recycled to free its pixels at once.
                if (!rawBitmap.isMutable()) {
                    Bitmap mutableBitmap = editor1.workBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    editor1.workBitmap.recycle();
                    editor1.workBitmap = mutableBitmap;
                }
                editor1.workCanvas = new Canvas(editor1.workBitmap);
                // Posted only after workBitmap and workCanvas have both been replaced.
                editor1.handler.post(new TaskRunner(16, this));
        }
    }
}
