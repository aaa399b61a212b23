/*
 * Static one-line wrappers around platform and java.nio calls for adaptive icons, scaled scroll
 * factors, file moves, receiver registration, menu item attributes and starting foreground
 * services. None of them keeps state, so callers can use them in any order as long as they supply
 * the required objects.
 */
package compat;

import receiver.AppReceiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Icon;
import android.view.MenuItem;
import android.view.ViewConfiguration;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Declared abstract and holding only static members, so it is used through the class name and
 * cannot be instantiated.
 */
public abstract class CompatHelper {
    public static Icon createAdaptiveIcon(Bitmap bitmap) {
        return Icon.createWithAdaptiveBitmap(bitmap);
    }

    public static float getHorizontalScrollFactor(ViewConfiguration vConfig){
        return vConfig.getScaledHorizontalScrollFactor();
    }

    public static float getVerticalScrollFactor(ViewConfiguration vConfig){
        return vConfig.getScaledVerticalScrollFactor();
    }

    public static boolean moveFile(File source, File dest){
        try {
            // REPLACE_EXISTING lets the move overwrite an existing dest. Without it, an existing
            // target would throw FileAlreadyExistsException and the method would return false.
            Files.move(source.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            // Only IOException is turned into false; other exceptions propagate to the caller.
            return false;
        }
    }

    public static Intent registerReceiver(Context context, AppReceiver receiver, IntentFilter filter){
        // A null permission lets any sender deliver, a null scheduler runs onReceive on the main
        // thread, and flags 0 adds no export flag. The return value is the current matching sticky
        // intent, or null.
        return context.registerReceiver(receiver, filter, null, null, 0);
    }

    public static Intent registerExportedReceiver(Context context, AppReceiver receiver, IntentFilter filter){
        // Same registration, but RECEIVER_EXPORTED lets broadcasts from other apps reach the
        // receiver.
        return context.registerReceiver(receiver, filter, null, null, Context.RECEIVER_EXPORTED);
    }

    public static void setAlphabeticShortcutCompat(MenuItem item, char alphaChar,int alphaModifiers){
        item.setAlphabeticShortcut(alphaChar,alphaModifiers);
    }

    public static void setContentDescriptionCompat(MenuItem item, CharSequence contentDescription){
        item.setContentDescription(contentDescription);
    }

    public static void setIconTintListCompat(MenuItem item,ColorStateList iconTintList){
        item.setIconTintList(iconTintList);
    }

    public static void setIconTintModeCompat(MenuItem item,PorterDuff.Mode iconTintMode){
        item.setIconTintMode(iconTintMode);
    }

    public static void setNumericShortcutCompat(MenuItem item, char numericChar,int numericModifiers){
        item.setNumericShortcut(numericChar,numericModifiers);
    }

    public static void setTooltipTextCompat(MenuItem item,CharSequence tooltipText){
        item.setTooltipText(tooltipText);
    }

    public static void startForegroundServiceCompat(Context context,Intent intent){
        context.startForegroundService(intent);
    }

}
