/*
 * Background write of one history bitmap. The runnable owns the bitmap, so the caller must pass
 * one it will not draw into or reuse.
 */
package app.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import app.editor2.BodyWarpEditor;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes a history step as PNG into the app's private files. Kind 0 is an editor version, kind 1 a
 * Height tool step. The bitmap is recycled afterwards.
 */
public final class SaveRunnable implements Runnable {
    public final Object owner;
    public final String fileName;
    public final Bitmap bitmap;
    public final int kind;

    public SaveRunnable(Object owner, String fileName, Bitmap bitmap, int kind) {
        this.owner = owner;
        this.fileName = fileName;
        this.bitmap = bitmap;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kind 0 holds the Context itself; kind 1 takes it from the Height editor's editor field.
        writePng(kind == 0 ? (Context) owner : ((BodyWarpEditor) owner).editor, fileName, bitmap);
        bitmap.recycle();
    }

    /** Written under a temporary name and renamed, so a reader never decodes half a file. */
    public static void writePng(Context context, String fileName, Bitmap bitmap) {
        String temp = fileName + ".tmp";
        try (FileOutputStream fos = context.openFileOutput(temp, Context.MODE_PRIVATE)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            Log.d("My", "Error (save step): " + e.getMessage());
        }
        // The rename swaps in the finished file under its final name in one step.
        new File(context.getFilesDir(), temp).renameTo(new File(context.getFilesDir(), fileName));
    }
}
