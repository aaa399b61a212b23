package app.editor2;

import android.view.View;

import app.cache.ProgressTask;
import com.marcinmoskala.arcseekbar.ProgressListener;

public final class WarpProgressListener implements ProgressListener
{
    // Seekbar progress listener of a WarpTool; the mode selects the behaviour.

    public final int mode;        // checked here to pick the right logic
    public final WarpTool tool;   // which tool owns this listener

    public WarpProgressListener(WarpTool tool, int mode) {
        this.tool = tool;
        this.mode = mode;
    }

    @Override
    public final void invoke(int progress) {
        switch (mode) {
            case 0: {
                if (this.tool.busy)
                    new Thread(new ProgressTask(progress, 4, this)).start();
                return;
            }
            default:
            {
                WarpTool tool = this.tool;
                // With no pending change, the slider snaps back to 0. The box is shown in either
                // case.
                if (!tool.busy)
                    tool.strengthSeekBar.setProgress(0);
                tool.selectionBox.setVisibility(View.VISIBLE);
                return;
            }
        }

    }
}
