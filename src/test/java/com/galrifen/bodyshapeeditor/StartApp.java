/*
 * Follows the chain of activities the app opens by itself from launch, building each one with full
 * setup and saving its window as a numbered PNG. After each save, main-looper time passes until
 * another activity is started. The chain stops after 10 activities, or when 10 seconds pass with
 * nothing new.
 */
package com.galrifen.bodyshapeeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import media.MediaStoreProvider;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the launcher activity as the host does, lets time pass,
 * and prints every activity that comes to the front by itself, writing its window to
 * target/screens/. It asserts nothing and drives no screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The providers are set up by hand before anything starts, so ProcessLifecycleOwner is
        // initialised and the "media" authority resolves to MediaStoreProvider.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File screens = new File("target/screens");
        screens.mkdirs();
        int shown = 0;
        for (Intent next = launch; next != null && shown < 10; next = shadowOf(app).getNextStartedActivity()) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            shown++;
            System.out.println("Front: " + type.getSimpleName());
            View window = activity.getWindow().getDecorView();
            // createBitmap rejects a zero width or height, which a window that was never laid out
            // reports, so each side is at least 1 pixel.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(new File(screens, shown + "-" + type.getSimpleName() + ".png"))) {
                // PNG is lossless, so the quality of 100 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // peek leaves the intent in place, and the loop update's getNextStartedActivity then
            // takes that same one. After 20 steps of 500 ms, the null it returns ends the outer
            // loop.
            for (int i = 0; i < 20 && shadowOf(app).peekNextStartedActivity() == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            }
        }
    }
}
