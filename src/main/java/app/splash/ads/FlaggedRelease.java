/*
 * While enabled, this back-press callback swallows back presses, since its handler is empty; the
 * constructor flag sets whether it starts enabled.
 */
package app.splash.ads;

import androidx.activity.OnBackPressedCallback;

public final class FlaggedRelease extends OnBackPressedCallback {
    // Consumes the callback without doing anything.
    @Override
    public final void handleOnBackPressed() {
    }

    public FlaggedRelease(boolean enabled) {
        super(enabled);
    }
}
