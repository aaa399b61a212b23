/*
 * Logs that a media scan finished. Modes 0 to 2 log the same line under one tag. Any other mode
 * also logs the returned uri, which is null when the scan failed and then prints as "null".
 */
package app.editor;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public final class MediaScanLogger implements MediaScannerConnection.OnScanCompletedListener {
    public final int mode;

    public MediaScanLogger(int mode) { this.mode = mode; }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        switch (mode) {
            case 0 -> Log.i("TAG", "Finished scanning " + path);
            case 1 -> Log.i("TAG", "Finished scanning " + path);
            case 2 -> Log.i("TAG", "Finished scanning " + path);
            default -> Log.i("ExternalStorage", "Scanned " + path + ":" + uri);
        }
    }
}
