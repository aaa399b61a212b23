package app.editor;

/* Library code merged into this class (measurement counter, emoji2 initializer); kept out of the build.
import android.os.Trace;
*/
import android.util.Log;

/* Library code merged into this class (measurement counter, emoji2 initializer); kept out of the build.
import com.google.android.gms.internal.measurement.O1_2;

import startup.EmojiInit;
import emoji.EmojiCompatHolder;
*/
import state.SharedState;

public final class InitRunnable implements Runnable {
    /**
     * The shared instance uses mode 2.
     */
    /* Library code merged into this class (measurement counter, emoji2 initializer); kept out of the build.
    public static final InitRunnable instance = new InitRunnable(2);
    */
    public final int mode;

    public InitRunnable(int mode) { this.mode = mode; }

    @Override
    public final void run() {
        switch (mode) {
            case 0 -> Log.e("SJDHGVSHGCSDGVCSGH", "PRogressShow::SETFACEEE");
            case 1 -> {
                String[] labels = SharedState.titles;
            }
            /* Library code merged into this class (measurement counter, emoji2 initializer); kept out of the build.
            case 2 -> {
                // The returned count is discarded; only the increment matters.
                int r = O1_2.i_2.incrementAndGet();
            }
            default -> {
                try {
                    int state = EmojiInit.initState;
                    // endSection sits in finally so the trace stays balanced even if load throws.
                    // load runs only once an EmojiCompat instance exists.
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    if (EmojiCompatHolder.emojiCompat != null) {
                        EmojiCompatHolder.getInstance().load();
                    }
                } finally {
                    Trace.endSection();
                }

            }
            */
        }
    }
}
