/*
 * Moves a WarpTool's minSize index one step and asks ImageNavigator to show the tool_N.png file
 * for that move, passing the old and new index. Mode 0 commits any pending change first; the other
 * mode commits instead of moving while the tool is busy.
 */
package app.editor2;

import android.view.View;


import navigation.ImageNavigator;

// Steps one entry back (mode 0) or forward (other modes) through the saved history.
public final class WarpStepClickListener implements View.OnClickListener
{
    public final int mode;
    public final WarpTool tool;

    public WarpStepClickListener(WarpTool tool, int mode) {
        this.mode = mode;
        this.tool = tool;
    }

    @Override
    public final void onClick(View v) {
        switch (mode)
        {
            case 0:
            {
                WarpTool tool = this.tool;
                // Commits a pending change first, which can move lastStep before the guard below
                // reads it.
                tool.pushStep();

                int current = tool.minSize;
                // Acts only when minSize equals lastStep. In the tool's default mode
                // onBitmapLoaded sets both to the loaded index, so a second click before that load
                // finishes does nothing. Undo from step 3 sets minSize to 2 and names tool_3.png.
                if (current == tool.lastStep && current > 0)
                {
                    tool.minSize = current - 1;
                    String fname = "tool_" + (tool.minSize + 1) + ".png";
                    ImageNavigator.navigate(current, tool.minSize, tool, tool.editor, fname);
                }
                return;
            }
            default:
            {
                WarpTool tool = this.tool;
                int current = tool.minSize;

                // Redo stops at maxStepIndex. While busy it commits instead; with a nonzero
                // strength that drops the redo entries.
                if (current == tool.lastStep && current < tool.maxStepIndex)
                {
                    if (!tool.busy) {
                        tool.minSize = current + 1;
                        String fname = "tool_" + tool.minSize + ".png";
                        ImageNavigator.navigate(current, tool.minSize, tool, tool.editor, fname);
                    } else {
                        tool.pushStep();
                    }
                }
                return;
            }
        }

    }
}
