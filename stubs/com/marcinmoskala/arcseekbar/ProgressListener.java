// Listener type of the ArcSeekBar stand-in, under the library's own name (see ArcSeekBar beside it).
package com.marcinmoskala.arcseekbar;

/** Receives the slider's progress, 0 to 100. */
public interface ProgressListener {
    void invoke(int progress);
}
