/*
 * One Runnable class whose kind picks the work; owner and arg are cast to whatever that kind
 * needs. Kinds 6, 8 and 12 end by handing work to the UI thread, through runOnUiThread or by
 * posting a TaskRunner to the Handler passed as arg. Kind 7 refills and notifies adapters
 * directly, so it belongs on the UI thread.
 */
package tasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import com.galrifen.bodyshapeeditor.R;
import com.galrifen.bodyshapeeditor.activities.BodyImageEditing;
import com.galrifen.bodyshapeeditor.activities.BodyMainActivity;
import com.galrifen.bodyshapeeditor.activities.BodyWorkAcivity;

import app.editor.GalleryLoadTask;
import app.editor.SaveBitmapRunnable;
import app.editor2.LiquifyTool;
import app.splash.ads.TaskRunner;

import models.WorkItem;
import state.SharedState;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Loading work picked by kind: 6 decodes the photo for the editor, 7 fills the gallery's lists,
 * 8 lists the saved works, 12 builds the Refine mesh.
 */
public final class BitmapLoadTask implements Runnable {
    public final Object owner;
    public final Object arg;
    public final int kind;
    public final boolean flag;

    public BitmapLoadTask(Object owner, Object arg, int kind, boolean flag) {
        this.owner = owner;
        this.arg = arg;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6 -> loadPhoto((BodyImageEditing) owner, (String) arg);
            case 7 -> {
                BodyMainActivity activity = (BodyMainActivity) ((GalleryLoadTask) owner).target;
                activity.folderAdapter.folderNames.clear();
                // The gallery scan result in arg replaces the folder names.
                activity.folderAdapter.folderNames.addAll((ArrayList) arg);
                activity.folderAdapter.folderMap.clear();
                // putAll copies the album entries, but the photo lists inside them are the same
                // objects as in shared state.
                activity.folderAdapter.folderMap.putAll(SharedState.sharedAlbums);
                activity.folderAdapter.notifyDataSetChanged();
                // Copied, never shared: picking a folder clears the grid's list in place.
                activity.galleryAdapter.items.clear();
                activity.galleryAdapter.items.addAll((ArrayList) SharedState.sharedAlbums.get("All Photos"));
                activity.galleryAdapter.notifyDataSetChanged();
            }
            case 8 -> listWorks((BodyWorkAcivity) owner);
            case 12 -> buildMesh((LiquifyTool) owner);
            default -> {
            }
        }
    }

    /** Decodes the photo no larger than needed for the screen, then runs the editor's set-up. */
    private void loadPhoto(BodyImageEditing editing, String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Reads only the image size, so no pixels are held for this pass.
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        // Doubles the sample while the halved image still covers the screen both ways: a 4320 by
        // 7680 photo on a 1080 by 1920 screen stops at 4, which decodes to 1080 by 1920.
        while (bounds.outWidth / (sample * 2) >= editing.screenWidth && bounds.outHeight / (sample * 2) >= editing.screenHeight) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A null here means the file could not be read or decoded; the editor shows a toast and
        // closes.
        if (bitmap == null) {
            editing.runOnUiThread(() -> {
                Toast.makeText(editing, "Unable to open this image", Toast.LENGTH_SHORT).show();
                editing.finish();
            });
            return;
        }
        // Then scales down to fit the screen exactly, never up: a 1080 by 1920 decode on a 720 by
        // 1280 screen gets 2/3 and becomes 720 by 1280, and each side stays at least 1 pixel.
        float scale = Math.min((float) editing.screenWidth / bitmap.getWidth(), (float) editing.screenHeight / bitmap.getHeight());
        if (scale < 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        editing.originalBitmap = bitmap;
        // The decoded bitmap is kept as the original, and a separate mutable copy becomes the
        // current picture.
        editing.currentBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // The tag 0 step runs on this thread and finishes before the tag 1 step is queued for the
        // UI thread.
        new SaveBitmapRunnable(this, 0).run();
        editing.runOnUiThread(new SaveBitmapRunnable(this, 1));
    }

    /** The pictures the editor saved, newest first. */
    private void listWorks(BodyWorkAcivity activity) {
        // Looks in a folder, named by the my_images string, inside the public Pictures folder.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                activity.getString(R.string.my_images));
        // Matches png, jpg and jpeg in any letter case; listFiles gives null if the folder is
        // missing, and then no items are added.
        File[] files = dir.listFiles((folder, name) -> name.toLowerCase().matches(".*\\.(png|jpg|jpeg)"));
        if (files != null) {
            // Sorting on lastModified in reverse puts the newest file at index 0.
            Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
            for (File file : files) {
                WorkItem item = new WorkItem();
                item.path = file.getAbsolutePath();
                // Items are appended to the activity's list; nothing here clears it first.
                activity.workItems.add(item);
            }
        }
        ((Handler) arg).post(new TaskRunner(5, this));
    }

    /** A regular mesh of 40 columns over the photo; the Refine set-up then runs on the UI thread. */
    private void buildMesh(LiquifyTool tool) {
        int width = tool.sourceBitmap.getWidth();
        int height = tool.sourceBitmap.getHeight();
        tool.columns = 40;
        tool.cellWidth = width / 40f;
        // Rows are chosen so cells come out nearly square: a 720 by 1280 photo gives a cell width
        // of 18, 71 rows and a cell height of about 18.03. There is always at least one row.
        tool.rows = Math.max(1, Math.round(height / tool.cellWidth));
        tool.cellHeight = height / (float) tool.rows;
        // Two floats, x then y, for each point of the grid of 41 by rows + 1, row by row.
        tool.mesh = new float[(tool.columns + 1) * (tool.rows + 1) * 2];
        for (int r = 0; r <= tool.rows; r++) {
            for (int c = 0; c <= tool.columns; c++) {
                // Point (r, c) starts at ((columns + 1) * r + c) * 2, so row 1, column 0 starts at
                // 82.
                int index = ((tool.columns + 1) * r + c) * 2;
                tool.mesh[index] = c * tool.cellWidth;
                tool.mesh[index + 1] = r * tool.cellHeight;
            }
        }
        // With this zoom a point at the brush centre follows the finger.
        tool.zoom = Math.max(1, Math.round(tool.cellWidth));
        // A brush radius of six cells, truncated; 108 in the example above.
        tool.radius = (int) (tool.cellWidth * 6);
        ((Handler) arg).post(new TaskRunner(14, this));
    }
}
