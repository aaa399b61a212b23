/*
 * The write happens on whatever thread calls run. The post to the handler comes only after
 * writePng returns, so the bitmap is not recycled while it is still being written. Kind 0 posts
 * tag 18, and every other kind posts tag 20.
 */
package tools;

import android.graphics.Bitmap;
import android.os.Handler;

import app.editor.SaveRunnable;
import app.editor2.WarpTool;
import app.splash.ads.TaskRunner;

/**
 * Saves a Waist (kind 0) or Hips (kind 1) step's crop as PNG in the app's files, then has the UI
 * thread recycle the bitmap.
 */
public final class BitmapRecycleTask implements Runnable {
    public final WarpTool tool;
    public final String fileName;
    public final Bitmap bitmap;
    public final Handler handler;
    public final int kind;

    public BitmapRecycleTask(WarpTool tool, String fileName, Bitmap bitmap, Handler handler, int kind) {
        this.tool = tool;
        this.fileName = fileName;
        this.bitmap = bitmap;
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void run() {
        SaveRunnable.writePng(tool.editor, fileName, bitmap);
        handler.post(new TaskRunner(kind == 0 ? 18 : 20, this));
    }
}
