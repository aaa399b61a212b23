/*
 * Drives the photo editor activity under Robolectric: each test opens a small generated photo,
 * either through openEditor or through an Intent carrying selected_path and camera, then clicks
 * buttons, sends MotionEvents and checks the resulting bitmaps, panels, dialogs and started
 * activities. Tool panels are opened by tapSection with a section label. Three bitmaps are
 * compared by identity or pixel: originalBitmap as loaded, currentBitmap as the working copy, and
 * the one the ScaleImage currently shows. Work that finishes later, such as loading the photo or
 * writing main_N.png versions, is waited for with await or idle before the assertion that depends
 * on it.
 */
package com.galrifen.bodyshapeeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galrifen.bodyshapeeditor.activities.BodyImageEditing;
import com.galrifen.bodyshapeeditor.activities.BodyShareImage;
import com.galrifen.bodyshapeeditor.scalling.controls.ScaleImage;

import editor.ui.EditorController;

import models.CategoryItem;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

public class EditorTest extends AppTest {

    @Test
    public void photoOpensFittedWithASeparateWorkingCopy() throws Exception {
        BodyImageEditing editor = openEditor();
        // The working copy must be a different object from the loaded photo, because the compare
        // test swaps the view between the two.
        assertNotSame(editor.originalBitmap, editor.currentBitmap);
        // openEditor's photo is 60 pixels wide, and the fit arithmetic below also assumes a height
        // of 40.
        assertEquals(60, editor.currentBitmap.getWidth());
        assertSame(editor.currentBitmap, ((BitmapDrawable) editor.imageView.getDrawable()).getBitmap());
        ScaleImage image = editor.imageView;
        // The fit scale is the smaller of the two axis ratios, so the whole photo shows; for a 300
        // by 300 view that is min(5, 7.5) = 5, which draws the photo at 300 by 200.
        float fit = Math.min((float) image.getWidth() / 60, (float) image.getHeight() / 40);
        assertEquals(fit, image.getCalculatedMinScale(), 1e-4);
        // Spare width is split evenly, so image x 0 lands at half the leftover; in the 300 by 300
        // example that is (300 - 60 * 5) / 2 = 0.
        assertEquals((image.getWidth() - 60 * fit) / 2, image.toViewX(0), 1e-3);
    }

    @Test
    public void sectionBarOpensAToolPanel() throws Exception {
        BodyImageEditing editor = openEditor();
        RecyclerView labels = editor.findViewById(R.id.labels);
        // Five section labels are expected, and the recreate test checks that this count does not
        // grow when the fragment's view is rebuilt.
        assertEquals(5, labels.getAdapter().getItemCount());
        tapSection(editor, "Refine");
        assertEquals(View.VISIBLE, editor.findViewById(R.id.hidden_panel).getVisibility());
        assertEquals("Refine", ((TextView) editor.findViewById(R.id.category_title_name)).getText().toString());
        // Opening a panel hides the main tool strip, and the panel's first category item starts
        // selected.
        assertEquals(View.GONE, editor.toolsLayout.getVisibility());
        assertTrue(((CategoryItem) editor.editorFragment.mMultiViewAdapter.items.get(0)).selected);
    }

    @Test
    public void toolPanelIsRebuiltWhenTheSystemRecreatesTheEditor() throws Exception {
        File photo = picture("Pictures/Trip/photo.png", 60, 40, 0xFFCC8866);
        ActivityController<BodyImageEditing> controller = open(BodyImageEditing.class, new Intent()
                .putExtra("selected_path", photo.getPath()).putExtra("camera", false));
        // Waiting for the first load means recreate tears down an editor that already holds a
        // bitmap.
        await(() -> controller.get().currentBitmap != null);
        controller.recreate();
        // recreate replaces the activity instance, so the editor is fetched again and its own load
        // awaited.
        BodyImageEditing editor = controller.get();
        await(() -> editor.currentBitmap != null);
        // The panel adapter's mainActivity is the EditorController, and its colorAdapter must be
        // the one attached to the rebuilt recyclerView.
        EditorController sections = (EditorController) editor.editorFragment.mMultiViewAdapter.mainActivity;
        assertSame(sections.colorAdapter, editor.recyclerView.getAdapter());
        // A view rebuilt on the same fragment shows the five sections once.
        FragmentManager fragments = editor.getSupportFragmentManager();
        // Detach and then attach destroy and recreate only the fragment's view; commitNow runs
        // each step at once, so the count can be read immediately afterwards.
        fragments.beginTransaction().detach(editor.editorFragment).commitNow();
        fragments.beginTransaction().attach(editor.editorFragment).commitNow();
        assertEquals(5, ((RecyclerView) editor.findViewById(R.id.labels)).getAdapter().getItemCount());
    }

    @Test
    public void cancelClosesThePanelAndReleasesTheTool() throws Exception {
        BodyImageEditing editor = openEditor();
        tapSection(editor, "Refine");
        // Refine puts its own preview bitmap on the image view, and cancel must later put
        // currentBitmap back.
        await(() -> editor.imageView.getDrawable() != null
                && ((BitmapDrawable) editor.imageView.getDrawable()).getBitmap() != editor.currentBitmap);
        editor.findViewById(R.id.btn_cancel).performClick();
        // 700 ms of virtual time lets work posted by cancel run before visibility is read.
        idle(700);
        assertEquals(View.VISIBLE, editor.toolsLayout.getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.hidden_panel).getVisibility());
        assertSame(editor.currentBitmap, ((BitmapDrawable) editor.imageView.getDrawable()).getBitmap());
        // Cancel also resets mCurrentText to an empty string.
        assertEquals("", editor.editorFragment.mCurrentText);
    }

    @Test
    public void holdingCompareShowsTheOriginal() throws Exception {
        BodyImageEditing editor = openEditor();
        View compare = editor.findViewById(R.id.touch_area);
        // Pressing touch_area shows originalBitmap and releasing it restores currentBitmap; both
        // checks compare object identity, not pixels.
        touch(compare, MotionEvent.ACTION_DOWN, 5, 5);
        assertSame(editor.originalBitmap, ((BitmapDrawable) editor.imageView.getDrawable()).getBitmap());
        touch(compare, MotionEvent.ACTION_UP, 5, 5);
        assertSame(editor.currentBitmap, ((BitmapDrawable) editor.imageView.getDrawable()).getBitmap());
    }

    @Test
    public void backWithNoPanelAsksBeforeLeaving() throws Exception {
        BodyImageEditing editor = openEditor();
        // The first dialog comes from zoom_in_button, and its negative button must dismiss it
        // while the editor stays open.
        editor.findViewById(R.id.zoom_in_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertFalse(dialog.isShowing());
        assertFalse(editor.isFinishing());
        // onBackPressed raises the question again, and this time the positive button finishes the
        // activity.
        editor.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void saveWritesThePictureAndOpensShare() throws Exception {
        BodyImageEditing editor = openEditor();
        // zoom_out_button opens the save-or-share dialog, and clickSave writes the file before it
        // returns, since its length is read with no wait.
        editor.findViewById(R.id.zoom_out_button).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.clickSave).performClick();
        // The share screen is started for a result, so the editor can react when that screen
        // reports back.
        org.robolectric.shadows.ShadowActivity.IntentForResult share = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(BodyShareImage.class.getName(), share.intent.getComponent().getClassName());
        assertTrue(share.intent.getBooleanExtra("isFromSave", false));
        File saved = new File(share.intent.getStringExtra("path"));
        // Saved pictures go into a folder named by the my_images string.
        assertEquals(editor.getString(R.string.my_images), saved.getParentFile().getName());
        assertTrue(saved.length() > 0);
        assertFalse(dialog.isShowing());
        // The share screen is opened from the same intent and must load the saved file into
        // shareImagePic before shareA is pressed.
        BodyShareImage shareScreen = open(BodyShareImage.class, share.intent).get();
        await(() -> shareScreen.shareImagePic.getDrawable() != null);
        shareScreen.findViewById(R.id.shareA).performClick();
        // A RESULT_OK from the share screen makes the editor finish.
        shadowOf(editor).receiveResult(share.intent, android.app.Activity.RESULT_OK, null);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void shareRunsTheSaveFlowAfterTheReward() throws Exception {
        BodyImageEditing editor = openEditor();
        // The idle calls before and after the click let posted work run, so the started activity
        // can be read without await.
        idle(10);
        editor.findViewById(R.id.zoom_out_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.clickShare).performClick();
        idle(10);
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertNotNull(share);
        assertEquals(BodyShareImage.class.getName(), share.getComponent().getClassName());
    }

    @Test
    public void refineStrokeAppliedThenUndoneAndRedone() throws Exception {
        BodyImageEditing editor = openEditor();
        tapSection(editor, "Refine");
        // Refine showing its own preview bitmap means the tool is ready for strokes.
        await(() -> ((BitmapDrawable) editor.imageView.getDrawable()).getBitmap() != editor.currentBitmap);
        int before = editor.currentBitmap.getPixel(14, 20);
        // The stroke drags along image row 20 from x 22 to x 8, passing x 14, whose pixel is then
        // expected to change.
        float[] from = onScreen(editor.imageView, 22, 20);
        float[] to = onScreen(editor.imageView, 8, 20);
        touch(editor.imageView, MotionEvent.ACTION_DOWN, from[0], from[1]);
        touch(editor.imageView, MotionEvent.ACTION_MOVE, to[0], to[1]);
        touch(editor.imageView, MotionEvent.ACTION_UP, to[0], to[1]);
        // btn_done commits the stroke to currentBitmap as version 1; main_1.png is written later,
        // hence the await.
        editor.findViewById(R.id.btn_done).performClick();
        assertEquals(1, editor.versionCount);
        int edited = editor.currentBitmap.getPixel(14, 20);
        assertTrue(edited != before);
        await(() -> new File(editor.getFilesDir(), "main_1.png").exists());

        // double_tap_button undoes to version 0 at once and restores the pre-stroke pixel.
        editor.findViewById(R.id.double_tap_button).performClick();
        assertEquals(0, editor.versionCount);
        assertEquals(before, editor.currentBitmap.getPixel(14, 20));
        // exit_button redoes, but version 1 is read back in the background, so the count is
        // awaited before the pixel is compared.
        editor.findViewById(R.id.exit_button).performClick();
        await(() -> editor.versionCount == 1);
        assertEquals(edited, editor.currentBitmap.getPixel(14, 20));
    }

    @Test
    public void pinchZoomsWithinLimitsAndPanKeepsThePhotoOnScreen() throws Exception {
        BodyImageEditing editor = openEditor();
        ScaleImage image = editor.imageView;
        float fit = image.getCalculatedMinScale();
        // ScaleImage keeps MATRIX even when another scale type is set, because its zoom and pan
        // are held in the image matrix.
        image.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
        assertEquals(android.widget.ImageView.ScaleType.MATRIX, image.getScaleType());
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        // The loop sends 21 steps: pointer 1 goes down 20 px from pointer 0, and each step spreads
        // the fingers by 40 px, reaching 820 px apart at step 20, a 41-fold spread.
        for (int step = 0; step <= 20; step++) {
            MotionEvent.PointerCoords a = new MotionEvent.PointerCoords();
            MotionEvent.PointerCoords b = new MotionEvent.PointerCoords();
            a.x = 150 - step * 20;
            a.y = 120;
            b.x = 170 + step * 20;
            b.y = 120;
            int action = step == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            if (step == 0) {
                // The first finger goes down alone before the second pointer-down, as in a real
                // gesture.
                image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, ids, new MotionEvent.PointerCoords[] {a}, 0, 0, 1, 1, 0, 0, 0, 0));
            }
            image.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 20, action, 2, ids, new MotionEvent.PointerCoords[] {a, b}, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        float[] v = new float[9];
        image.getImageMatrix().getValues(v);
        // Although the spread asks for 41 times the start, the scale stops at four times the fit
        // scale.
        assertEquals(4 * fit, v[android.graphics.Matrix.MSCALE_X], 1e-3);
        // The pinch is ended first, and then a one-finger drag of 1900 px to the right is tried.
        touch(image, MotionEvent.ACTION_UP, 0, 0);
        touch(image, MotionEvent.ACTION_DOWN, 100, 100);
        touch(image, MotionEvent.ACTION_MOVE, 2000, 100);
        image.getImageMatrix().getValues(v);
        // The pan is clamped so the photo's left edge stays at the view's left, giving a
        // translation of 0.
        assertEquals(0, v[android.graphics.Matrix.MTRANS_X], 1e-3);
    }

    @Test
    public void redoOfAMissingVersionKeepsThePicture() throws Exception {
        BodyImageEditing editor = openEditor();
        // saveNewVersion records version 1 and writes main_1.png in the background.
        editor.saveNewVersion();
        await(() -> new File(editor.getFilesDir(), "main_1.png").exists());
        editor.findViewById(R.id.double_tap_button).performClick();
        Bitmap shown = editor.currentBitmap;
        // Deleting the file before redo leaves the redo with nothing to read.
        assertTrue(editor.deleteFile("main_1.png"));
        editor.findViewById(R.id.exit_button).performClick();
        // The failed redo leaves savedIndex and versionCount at 0 and keeps the very same
        // currentBitmap.
        await(() -> editor.savedIndex == 0);
        assertEquals(0, editor.versionCount);
        assertSame(shown, editor.currentBitmap);
    }

    @Test
    public void anUnreadablePhotoClosesTheEditor() throws Exception {
        File notAPicture = new File(android.os.Environment.getExternalStorageDirectory(), "broken.png");
        // Three bytes that decode as no image.
        java.nio.file.Files.write(notAPicture.toPath(), new byte[] {1, 2, 3});
        BodyImageEditing editor = open(BodyImageEditing.class, new Intent()
                .putExtra("selected_path", notAPicture.getPath()).putExtra("camera", false)).get();
        // The editor closes itself after the failed load and shows this toast.
        await(editor::isFinishing);
        assertEquals("Unable to open this image", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
