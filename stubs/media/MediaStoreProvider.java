// Stand-in for the device's media store (the host's MediaStore provider, authority "media"), for
// runs under Robolectric, which has none: it lists the image files found under external storage.
package media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Walks external storage for image files on every query; inserts, updates and deletes change
 * nothing, unlike the platform MediaStore.
 */
public class MediaStoreProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        return true;
    }

    /** Answers the asked columns among _data and bucket_display_name, sorted by datetaken. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Also unlike MediaStore, the uri, selection and arguments are ignored, order uses file
        // modification time, and columns other than _data and bucket_display_name are null.
        List<File> images = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), images);
        Comparator<File> byDate = Comparator.comparingLong(File::lastModified);
        if (sortOrder != null && sortOrder.startsWith(MediaStore.Images.Media.DATE_TAKEN)) {
            images.sort(sortOrder.toUpperCase().endsWith("DESC") ? byDate.reversed() : byDate);
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        for (File file : images) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case MediaStore.Images.Media.DATA -> row[i] = file.getAbsolutePath();
                    case MediaStore.Images.Media.BUCKET_DISPLAY_NAME -> row[i] = file.getParentFile().getName();
                    default -> row[i] = null;
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    private static void collect(File dir, List<File> images) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, images);
            } else if (file.getName().toLowerCase().matches(".*\\.(png|jpg|jpeg|webp)")) {
                images.add(file);
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
