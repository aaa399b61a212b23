/*
 * Tests the gallery screen, which scans external storage for pictures, lists an "All Photos" entry
 * plus one album per folder, and starts the editor or the camera. openGallery seeds three pictures
 * with fixed modification times and one text file, grants media access, opens BodyMainActivity and
 * waits for the scan to fill galleryAdapter. The tests then lay out the lists by hand and click
 * their rows. Both a thumbnail pick and a camera picture start BodyImageEditing with request code
 * 102.
 */
package com.galrifen.bodyshapeeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrifen.bodyshapeeditor.activities.BodyImageEditing;
import com.galrifen.bodyshapeeditor.activities.BodyMainActivity;

import models.ImageItem;
import state.SharedState;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

public class GalleryTest extends AppTest {

    private BodyMainActivity openGallery() throws Exception {
        // Modification times of 3000000, 2000000 and 1000000 ms put the photos in the order a.png,
        // c.png, b.jpg when sorted newest first.
        picture("Pictures/Trip/a.png", 40, 30, 0xFFFF0000).setLastModified(3000_000L);
        picture("Pictures/Trip/b.jpg", 40, 30, 0xFF00FF00).setLastModified(1000_000L);
        picture("DCIM/Camera/c.png", 40, 30, 0xFF0000FF).setLastModified(2000_000L);
        // notes.txt is not a picture and must be skipped, which is why the scan is expected to
        // settle at 3 items.
        new File(android.os.Environment.getExternalStorageDirectory(), "DCIM/notes.txt").createNewFile();
        // Media access is granted before opening so the scan can run.
        grantMedia();
        BodyMainActivity gallery = open(BodyMainActivity.class, new Intent()).get();
        await(() -> gallery.galleryAdapter.getItemCount() == 3);
        return gallery;
    }

    /**
     * A fixed 320 by 470 measure and layout makes the RecyclerView create child rows, so
     * getChildAt can return them.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 320, 470);
    }

    @Test
    public void scanListsFoldersAndAllPhotosNewestFirst() throws Exception {
        BodyMainActivity gallery = openGallery();
        // All Photos comes first, followed by the albums named after each picture's parent folder.
        assertEquals(java.util.Arrays.asList("All Photos", "Trip", "Camera"), gallery.folderAdapter.folderNames);
        RecyclerView rows = gallery.findViewById(R.id.images_list);
        layout(rows.getRootView());
        // Row 1 is Trip, which holds a.png and b.jpg.
        TextView count = rows.getChildAt(1).findViewById(R.id.txtCount);
        assertEquals("( 2 )", count.getText().toString());
        // a.png, the newest, comes first, and b.jpg, the oldest, comes last.
        assertTrue(((ImageItem) gallery.galleryAdapter.items.get(0)).path.endsWith("a.png"));
        assertTrue(((ImageItem) gallery.galleryAdapter.items.get(2)).path.endsWith("b.jpg"));
    }

    @Test
    public void folderTapShowsOnlyItsPhotos() throws Exception {
        BodyMainActivity gallery = openGallery();
        RecyclerView rows = gallery.findViewById(R.id.images_list);
        layout(rows.getRootView());
        // Tapping Trip refills the grid with its 2 photos, hides the folder frame and sets the
        // title to the folder name.
        rows.getChildAt(1).performClick();
        assertEquals(2, gallery.galleryAdapter.items.size());
        assertEquals(View.GONE, gallery.frameContainer.getVisibility());
        assertEquals("Trip", gallery.titleView.getText().toString());
        // The grid's list was refilled in place: the scan's "All Photos" list is untouched.
        assertEquals(3, ((ArrayList) SharedState.sharedAlbums.get("All Photos")).size());
    }

    @Test
    public void thumbnailOpensTheEditor() throws Exception {
        BodyMainActivity gallery = openGallery();
        // Hiding the folder frame leaves the grid as the visible list, as a folder tap would.
        gallery.frameContainer.setVisibility(View.GONE);
        RecyclerView grid = gallery.findViewById(R.id.images_grid);
        layout(grid.getRootView());
        // Grid cell 0 holds a.png, the newest photo.
        grid.getChildAt(0).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(BodyImageEditing.class.getName(), started.intent.getComponent().getClassName());
        assertTrue(started.intent.getStringExtra("selected_path").endsWith("a.png"));
        assertFalse(started.intent.getBooleanExtra("camera", true));
        assertEquals(102, started.requestCode);
    }

    @Test
    public void cameraPictureIsSavedAndOpened() throws Exception {
        BodyMainActivity gallery = openGallery();
        // linCamera starts the system capture intent with request code 1.
        gallery.findViewById(R.id.linCamera).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult capture = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals("android.media.action.IMAGE_CAPTURE", capture.intent.getAction());
        assertEquals(1, capture.requestCode);

        Bundle extras = new Bundle();
        // The capture result carries its picture as a Bitmap under the "data" extra.
        extras.putParcelable("data", Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888));
        shadowOf(gallery).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtras(extras));
        org.robolectric.shadows.ShadowActivity.IntentForResult editor = shadowOf(gallery).getNextStartedActivityForResult();
        File saved = new File(editor.intent.getStringExtra("selected_path"));
        // The camera picture is written into a folder named by app_name inside the app's files
        // directory and then handed to the editor.
        assertEquals(new File(gallery.getFilesDir(), gallery.getString(R.string.app_name)), saved.getParentFile());
        assertTrue(saved.length() > 0);
        assertEquals(102, editor.requestCode);
    }

    @Test
    public void backLeaves() throws Exception {
        BodyMainActivity gallery = openGallery();
        gallery.findViewById(R.id.mainBackButton).performClick();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void deniedPermissionLeavesTheGridEmpty() throws Exception {
        picture("Pictures/Trip/a.png", 40, 30, 0xFFFF0000);
        BodyMainActivity gallery = open(BodyMainActivity.class, new Intent()).get();
        // Request 101 is denied without grantMedia, so the toast must show and no scan should fill
        // the grid.
        gallery.onRequestPermissionsResult(101, new String[] {"android.permission.READ_MEDIA_IMAGES"},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Please allow this permission...", ShadowToast.getTextOfLatestToast());
        // 2500 ms of virtual time lets any delayed work run before the empty grid is checked.
        idle(2500);
        assertEquals(0, gallery.galleryAdapter.getItemCount());
    }
}
