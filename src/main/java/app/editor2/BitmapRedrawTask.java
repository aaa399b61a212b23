/*
 * Redraws the editor's bitmap layers, with the step picked by kind. Kind 0 copies workBitmap onto
 * the editor canvas and invalidates the second drawable. Any other kind repaints the back canvas,
 * rebuilds workBitmap and workCanvas from patternBitmap, and then posts a follow-up task to the
 * editor's handler.
 */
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
                editor.canvas.drawBitmap(editor.workBitmap, 0.0f, 0.0f, editor.bitmapPaint);
                editor.drawables[1].invalidateSelf();
                return;
            default:
                editor.backCanvas.drawColor(SharedState.colors[0]);
                // All later drawing happens on this copy, so drawing through workCanvas leaves
                // patternBitmap unchanged.
                Bitmap rawBitmap = editor.patternBitmap.copy(Bitmap.Config.ARGB_8888, true);
                editor.workBitmap = rawBitmap;
                if (!rawBitmap.isMutable()) {
                    Bitmap mutableBitmap = editor.workBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    editor.workBitmap.recycle();
                    editor.workBitmap = mutableBitmap;
                }
                editor.workCanvas = new Canvas(editor.workBitmap);
                editor.handler.post(new TaskRunner(16, this));
        }
    }
}
