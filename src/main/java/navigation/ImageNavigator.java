/*
 * Each call starts one background thread that decodes a private file, retrying on failure. It then
 * posts the bitmap, or null after 20 failed tries, to the main looper along with the caller's from
 * and to.
 */
package navigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import listeners.MoveChangeListener;

import java.io.InputStream;

/** Loads a history step from the app's private files and hands it back on the UI thread. */
public final class ImageNavigator {
    private ImageNavigator() {}

    public static void navigate(int from, int to, MoveChangeListener callback, Context context, String fileName) {
        new Thread(() -> {
            Bitmap bitmap = null;
            // A writer may still be busy with the file, so a missing or unreadable file is retried
            // for a short while.
            for (int attempt = 0; attempt < 20 && bitmap == null; attempt++) {
                if (attempt > 0) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        // An interrupt stops the retries and reports the result so far, which is
                        // null at this point.
                        break;
                    }
                }
                try (InputStream in = context.openFileInput(fileName)) {
                    // decodeStream gives null for data it cannot decode, and that counts as a
                    // failed attempt just like an exception.
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    bitmap = null;
                }
            }
            // Copied into an effectively final local so the posted lambda can capture it.
            Bitmap result = bitmap;
            new Handler(Looper.getMainLooper()).post(() -> callback.onBitmapLoaded(result, from, to));
        }).start();
    }
}
