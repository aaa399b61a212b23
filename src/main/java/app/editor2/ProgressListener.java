package app.editor2;

import android.view.View;

import app.cache.ProgressTask;

import seekbar.ProgressSource;

public final class ProgressListener implements ProgressSource {
    public final int kind;
    public final WarpTool owner;

    public ProgressListener(WarpTool owner, int mode) {
        this.kind = mode;
        this.owner = owner;
    }

    @Override
    public final void onProgress(int progress) {
        switch (this.kind) {
            case 0:
                // Progress is forwarded only while the owner is busy.
                if (this.owner.busy) {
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
