/*
 * Base class for Robolectric tests that drive the real app. startHost registers the providers,
 * puts external storage at the parent of the Pictures folder and clears the file provider cache;
 * stopHost puts the process lifecycle back. The helpers write striped test pictures, open the
 * editor and wait for its background load, and send taps, strokes and slider drags as real
 * MotionEvents. idle moves the main looper's clock forward, while await runs the looper and polls
 * a condition so that background threads can finish.
 */
package com.galrifen.bodyshapeeditor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.galrifen.bodyshapeeditor.activities.BodyImageEditing;
import com.galrifen.bodyshapeeditor.scalling.controls.ScaleImage;
import com.marcinmoskala.arcseekbar.ArcSeekBar;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import media.MediaStoreProvider;

/** Runs the app as the host does: providers registered, real files, the main looper driven. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
    protected android.app.Application app;

    @Before
    public void startHost() {
        // Starts the process lifecycle owner, which stopHost later reaches through
        // ProcessLifecycleOwner.get.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        // Registers the app's media provider under the authority media.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        app = RuntimeEnvironment.getApplication();
        // As on a device, the public folders lie inside external storage.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // The file provider keeps its roots across tests, while each test has new folders.
        try {
            // Reaches the library's private static cache by reflection; if the field is renamed,
            // set-up fails with an AssertionError.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The process lifecycle is static and outlives each test's application here, unlike in a new
     * process: it goes back to its state before any activity started.
     */
    @After
    public void stopHost() {
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).setCurrentState(Lifecycle.State.CREATED);
    }

    protected void grantMedia() {
        // Grants the image read permission on the shadow application, so screens find access
        // already given.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES");
    }

    protected static void idle(long millis) {
        // Runs queued and delayed main-looper tasks while the clock moves forward by millis; it
        // does not wait for background threads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for background threads while the main looper keeps running. */
    protected static void await(BooleanSupplier done) {
        // Up to 400 rounds with a 25 ms sleep each, about ten seconds before the test fails.
        for (int i = 0; i < 400; i++) {
            // The looper runs before each check, so results posted back to the UI thread have
            // arrived.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // An interrupt stops the waiting and leads to the failure below.
                break;
            }
        }
        fail("timed out");
    }

    protected Intent nextStarted() {
        // Takes the oldest recorded activity start off the shadow's list, or null when none
        // remain.
        return shadowOf(app).getNextStartedActivity();
    }

    protected static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, post-create, resume and visible.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Writes a PNG of one colour with a black block in its middle, both striped, under external storage. */
    protected static File picture(String path, int width, int height, int color) throws Exception {
        // The path is relative to external storage, for example Pictures/Trip/photo.png.
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The block is the middle third in both directions: for 60 by 40 that is x from 20
                // to 39 and y from 13 to 25.
                boolean block = x >= width / 3 && x < 2 * width / 3 && y >= height / 3 && y < 2 * height / 3;
                if (block || x % 4 == 0) {
                    // Every fourth column is black outside the block and white inside it, and the
                    // rest of the block is black, so any shift of pixels changes the picture.
                    bitmap.setPixel(x, y, block == (x % 4 == 0) ? Color.WHITE : Color.BLACK);
                }
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 has no effect because PNG is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Opens the editor on a 60 x 40 picture and waits for it to show. */
    protected BodyImageEditing openEditor() throws Exception {
        return openEditor(60, 40);
    }

    protected BodyImageEditing openEditor(int width, int height) throws Exception {
        // Every call rewrites the same file, so the gallery sees one photo in a Trip folder.
        File photo = picture("Pictures/Trip/photo.png", width, height, 0xFFCC8866);
        BodyImageEditing editor = open(BodyImageEditing.class, new Intent()
                .putExtra("selected_path", photo.getPath()).putExtra("camera", false)).get();
        // The editor counts as ready once the current bitmap exists, the view has a drawable and
        // original.png is in the private files.
        await(() -> editor.currentBitmap != null && editor.imageView.getDrawable() != null
                && new File(editor.getFilesDir(), "original.png").exists());
        // A further 100 ms of looper time runs anything queued or delayed after those steps.
        idle(100);
        return editor;
    }

    protected static void tapSection(BodyImageEditing editor, String title) {
        // Looks only at the bar's attached children, so a section scrolled out of view is not
        // found.
        RecyclerView labels = editor.findViewById(R.id.labels);
        for (int i = 0; i < labels.getChildCount(); i++) {
            TextView label = labels.getChildAt(i).findViewById(R.id.txtTitle);
            if (label.getText().toString().equals(title)) {
                labels.getChildAt(i).performClick();
                // A short idle lets the work posted by the click run.
                idle(10);
                return;
            }
        }
        throw new AssertionError("no section " + title);
    }

    protected static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time equals event time, the meta state is 0 and there is a single pointer.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        // The event is dispatched as a real touch would be, through the view's listeners and then
        // onTouchEvent.
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The view point over a bitmap point of the editor's photo. */
    protected static float[] onScreen(ScaleImage image, float x, float y) {
        float[] point = {x, y};
        // Same mapping as ScaleImage.toViewX, on both axes: the matrix first, then the padding,
        // because the matrix maps into the content box.
        image.getImageMatrix().mapPoints(point);
        point[0] += image.getPaddingLeft();
        point[1] += image.getPaddingTop();
        return point;
    }

    /** Drags the slider through the given progress values, then lets go. */
    protected static void slide(ArcSeekBar bar, int... progress) {
        int width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        for (int i = 0; i < progress.length; i++) {
            // Each value is placed as a share of the padded width, at y 5: 50 on a 200 px content
            // width with 10 px left padding lands at x 110.
            touch(bar, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, bar.getPaddingLeft() + width * progress[i] / 100f, 5);
        }
        touch(bar, MotionEvent.ACTION_UP, 0, 5);
        idle(10);
    }

    protected static int pixels(Bitmap bitmap) {
        int[] all = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(all, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Hashes all pixels in row order; equal pictures give equal values, and different ones
        // almost always differ.
        return java.util.Arrays.hashCode(all);
    }
}
