/*
 * Handles slider progress for a WarpTool by kind. Kind 0 starts a ProgressTask on a new thread
 * while the owner is busy. Any other kind resets the strength slider when the owner is idle and
 * then shows the selection box.
 */
package app.editor2;

import android.view.View;

import app.cache.ProgressTask;

import com.marcinmoskala.arcseekbar.ProgressListener;

public final class HipsProgressListener implements ProgressListener {
    public final int kind;
    public final WarpTool owner;

    public HipsProgressListener(WarpTool owner, int mode) {
        this.kind = mode;
        this.owner = owner;
    }

    @Override
    public final void invoke(int progress) {
        switch (this.kind) {
            case 0:
                // Progress is forwarded only while the owner is busy.
                if (this.owner.busy) {
                    // Each value gets its own thread; the task receives the value, the number 3
                    // and this listener.
                    new Thread(new ProgressTask(progress, 3, this)).start();
                }
                return;
            default:
                WarpTool warpTool = this.owner;
                if (!warpTool.busy) {
                    // When idle the slider resets to 0. The progress box is shown either way.
                    warpTool.strengthSeekBar.setProgress(0);
                }
                warpTool.selectionBox.setVisibility(View.VISIBLE);
                return;
        }
    }
}
