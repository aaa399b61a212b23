/*
 * Single-method callback; from and to come back exactly as the caller passed them.
 */
package listeners;

import android.graphics.Bitmap;

/** Receives a history step loaded from a file, on the UI thread; a null bitmap means it failed. */
public interface MoveChangeListener {
    void onBitmapLoaded(Bitmap bitmap, int from, int to);
}
