// Listener type of the ArcSeekBar stand-in (see com.marcinmoskala.arcseekbar.ArcSeekBar).
package seekbar;

/** Receives the slider's progress, 0 to 100. */
public interface ProgressSource {
    void onProgress(int progress);
}
