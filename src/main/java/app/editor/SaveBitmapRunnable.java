/*
 * Runs one of two jobs on the editing activity held by the BitmapLoadTask host: mode 0 stores the
 * original bitmap as a private PNG, and any other mode shows the current bitmap in the image view.
 */
package app.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.galrifen.bodyshapeeditor.activities.BodyImageEditing;

import tasks.BitmapLoadTask;

import java.io.FileOutputStream;

public final class SaveBitmapRunnable implements Runnable {
    public final int mode;
    public final BitmapLoadTask host;

    public SaveBitmapRunnable(BitmapLoadTask host, int mode) {
        this.mode=mode;
        this.host = host;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0 -> {
                FileOutputStream fos = null;
                try {
                    // MODE_PRIVATE overwrites any earlier original.png in the app's own files
                    // directory.
                    fos = ((BodyImageEditing) host.owner)
                            .openFileOutput("original.png", Context.MODE_PRIVATE);
                    //Save image to FileOutputStream
                    ((BodyImageEditing) host.owner).originalBitmap.compress(
                            Bitmap.CompressFormat.PNG, 100, fos);
                    // PNG is lossless, so the quality value of 100 has no effect. Any failure here
                    // is only logged, and the editor keeps running without the saved copy.
                    fos.close();
                } catch (Exception e) {
                    Log.d("My", "Error (save Original): " + e.getMessage());
                }
            }
            default -> ((BodyImageEditing) host.owner)
                    .imageView.setImageBitmap(((BodyImageEditing) host.owner).currentBitmap);
        }
    }
}
