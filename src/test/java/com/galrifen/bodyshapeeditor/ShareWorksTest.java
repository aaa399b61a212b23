/*
 * Exercises the share screen and the saved-works list against real files. work() writes a small
 * picture with a chosen modification time, and each test opens BodyShareImage or BodyWorkAcivity
 * through the AppTest helpers and clicks their views. The tests then check the started intents,
 * the result codes, toasts, which files remain and which container is visible. openWorks measures
 * and lays out the works list before any row is clicked, and the list is laid out again after a
 * delete changes it. BodyWorkAcivity.selectedItems is static, so the selection outlives the
 * activity, and the tests check that a delete or back empties it.
 */
package com.galrifen.bodyshapeeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galrifen.bodyshapeeditor.activities.BodyShareImage;
import com.galrifen.bodyshapeeditor.activities.BodyWorkAcivity;

import models.WorkItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

public class ShareWorksTest extends AppTest {

    /**
     * Builds the path under Pictures/ from the my_images string, which is the folder these tests
     * expect the works list to read; the 30 by 20 size and colour only need to give a valid image.
     */
    private File work(String name, long time) throws Exception {
        File file = picture("Pictures/" + app.getString(R.string.my_images) + "/" + name, 30, 20, 0xFF3366CC);
        // The modification time is the order the list test checks: new.jpg at 5,000,000 ms must
        // come before old.png at 1,000,000 ms.
        file.setLastModified(time);
        return file;
    }

    /**
     * Returns the activity only once it holds count works and, for a non-empty folder, has its
     * adapter set, so callers can index rows at once.
     */
    private BodyWorkAcivity openWorks(int count) {
        BodyWorkAcivity works = open(BodyWorkAcivity.class, new Intent()).get();
        await(() -> works.workItems.size() == count && (count == 0 || works.listView.getAdapter() != null));
        RecyclerView list = works.listView;
        // RecyclerView creates its row views only during layout, so the list is measured and laid
        // out at 320 by 400 by hand; without this, getChildAt has no rows to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 400);
        return works;
    }

    @Test
    public void shareScreenSendsThePictureToAnApp() throws Exception {
        File file = work("a.png", 1000_000L);
        // isFromSave true marks a screen reached after saving, which is what makes its back and
        // close buttons report RESULT_OK in these tests.
        BodyShareImage share = open(BodyShareImage.class, new Intent().putExtra("path", file.getPath()).putExtra("isFromSave", true)).get();
        await(() -> share.shareImagePic.getDrawable() != null);
        share.findViewById(R.id.shareFirstOption).performClick();
        Intent sent = nextStarted();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The first option targets a fixed package, and the picture travels as a content Uri under
        // the app's provider authority rather than as a file path.
        assertEquals("com.instagram.android", sent.getPackage());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.galrifen.bodyshapeeditor.provider", stream.getAuthority());

        // From here on, Robolectric throws ActivityNotFoundException for a started intent that no
        // installed activity resolves. The second option's package is not installed, so the screen
        // shows its toast instead.
        shadowOf(app).checkActivities(true);
        share.findViewById(R.id.shareSecondOption).performClick();
        assertEquals("WhatsApp not installed !!!", ShadowToast.getTextOfLatestToast());

        share.findViewById(R.id.shareA).performClick();
        // The close button finishes the screen with RESULT_OK because it was opened with
        // isFromSave true.
        assertTrue(share.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
    }

    @Test
    public void shareScreenBackReturnsOkOnlyAfterASave() throws Exception {
        File file = work("a.png", 1000_000L);
        BodyShareImage fromWorks = open(BodyShareImage.class, new Intent().putExtra("path", file.getPath()).putExtra("isFromSave", false)).get();
        fromWorks.findViewById(R.id.backButton).performClick();
        assertTrue(fromWorks.isFinishing());
        // RESULT_CANCELED is also what an activity reports when setResult is never called, so this
        // half passes whether or not the screen sets it.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(fromWorks).getResultCode());
        BodyShareImage fromSave = open(BodyShareImage.class, new Intent().putExtra("path", file.getPath()).putExtra("isFromSave", true)).get();
        fromSave.findViewById(R.id.backButton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(fromSave).getResultCode());
    }

    @Test
    public void worksAreListedNewestFirst() throws Exception {
        File old = work("old.png", 1000_000L);
        File recent = work("new.jpg", 5000_000L);
        // A non-image file in the same folder must be skipped: two works are expected, not three.
        new File(old.getParentFile(), "notes.txt").createNewFile();
        BodyWorkAcivity works = openWorks(2);
        assertEquals(recent.getPath(), ((WorkItem) works.workItems.get(0)).path);
        assertEquals(old.getPath(), ((WorkItem) works.workItems.get(1)).path);
        // With works present, the adContainer stays GONE; noWorksShowsTheEmptyView expects it
        // visible for an empty folder.
        assertEquals(View.GONE, works.adContainer.getVisibility());
        works.listView.getChildAt(0).performClick();
        Intent opened = nextStarted();
        assertEquals(BodyShareImage.class.getName(), opened.getComponent().getClassName());
        // The default of true means this passes only if the row click sends isFromSave as false
        // explicitly.
        assertFalse(opened.getBooleanExtra("isFromSave", true));
    }

    @Test
    public void noWorksShowsTheEmptyView() {
        BodyWorkAcivity works = openWorks(0);
        // The visibility is awaited rather than asserted at once, so the screen may set it any
        // time after opening.
        await(() -> works.adContainer.getVisibility() == View.VISIBLE);
    }

    @Test
    public void worksSelectShareAndDelete() throws Exception {
        File first = work("one.png", 5000_000L);
        File second = work("two.png", 1000_000L);
        BodyWorkAcivity works = openWorks(2);
        RecyclerView list = works.listView;
        // A long click starts selection mode with row 0 selected; progressContainer becoming
        // visible is how the test observes that mode.
        list.getChildAt(0).performLongClick();
        assertEquals(View.VISIBLE, works.progressContainer.getVisibility());
        // Two clicks on row 1 select it and then deselect it, so only the long-clicked row remains
        // selected.
        list.getChildAt(1).performClick();
        list.getChildAt(1).performClick();
        assertEquals(1, BodyWorkAcivity.selectedItems.size());

        works.shareButton.performClick();
        // Sharing goes through a chooser whose EXTRA_INTENT carries one Uri per selected file.
        Intent chooser = nextStarted();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        ArrayList<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, streams.size());
        assertTrue(streams.get(0).toString().endsWith("one.png"));

        works.deleteButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the dialog deletes the selected files; idle(10) lets the work posted by the
        // delete run before the checks.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        assertFalse(first.exists());
        assertTrue(second.exists());
        assertEquals(1, works.workItems.size());
        // The static selection is cleared and selection mode ends, which shows as
        // progressContainer going GONE.
        assertTrue(BodyWorkAcivity.selectedItems.isEmpty());
        assertEquals(View.GONE, works.progressContainer.getVisibility());

        // Back first ends a selection, then leaves.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 400);
        // The list was measured and laid out again because the delete rebound its rows; row 0 is
        // now two.png, the only work left.
        list.getChildAt(0).performLongClick();
        works.backButton.performClick();
        assertTrue(BodyWorkAcivity.selectedItems.isEmpty());
        assertFalse(works.isFinishing());
        works.deleteButton.performClick();
        // No selection is active any more, so this back finishes the activity.
        works.backButton.performClick();
        assertTrue(works.isFinishing());
    }

    @Test
    public void deletingTheLastWorkShowsTheEmptyView() throws Exception {
        File only = work("only.png", 1000_000L);
        BodyWorkAcivity works = openWorks(1);
        // Selects the only row, so the confirmed delete removes every work.
        works.listView.getChildAt(0).performLongClick();
        works.deleteButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        assertFalse(only.exists());
        // Deleting the last work brings up the same adContainer state that an empty folder shows
        // on opening.
        assertEquals(View.VISIBLE, works.adContainer.getVisibility());
    }
}
