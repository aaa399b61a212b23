package tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import app.editor2.WarpTool;
import app.splash.ads.TaskRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves a Waist (kind 0) or Hips (kind 1) step's crop as PNG in the app's files, then has the UI
 * thread recycle the bitmap.
 */
public final class BitmapRecycleTask implements Runnable {
    public final WarpTool tool;
    public final String fileName;
    public final Object bitmap;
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
        Context context = tool.editor;
        // Written under a temporary name and renamed, so a reader never decodes half a file.
        String temp = fileName + ".tmp";
        try (FileOutputStream fos = context.openFileOutput(temp, Context.MODE_PRIVATE)) {
            ((Bitmap) bitmap).compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            Log.d("My", "Error (save step): " + e.getMessage());
        }
        new File(context.getFilesDir(), temp).renameTo(new File(context.getFilesDir(), fileName));
        handler.post(new TaskRunner(kind == 0 ? 18 : 20, this));
    }
}
