package app.splash.ads;

import c.o_2;

public final class FlaggedRelease extends o_2 {
    // Consumes the callback without doing anything.
    @Override
    public final void a() {
    }

    /**
     * The flag is passed unchanged to the superclass constructor.
     */
    public FlaggedRelease(boolean autoRelease) {
        super(autoRelease);
    }
}
