package app.editor2;

import android.graphics.PorterDuff;
import android.view.View;


import navigation.ImageNavigator;

/**
 * kind 0 and 1 select the first or second mode, 2 steps back, and any other value steps forward
 * through saved images.
 */
public final class ToolClickListener implements View.OnClickListener {
    public final int kind;
    public final AlphaControl editor;

    public ToolClickListener(AlphaControl editor, int tab) {
        this.kind = tab;
        this.editor = editor;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AlphaControl editor0 = this.editor;
                // The tapped side gets color 2131100635 on both icon and text, and the other side
                // gets 2131099681. Case 1 mirrors this, so both cases must change together.
                editor0.panel.mUndoButton.setColorFilter(
                    editor0.context.getApplicationContext().getColor(2131100635)
                );
                editor0.panel.mRedoButton.setColorFilter(
                    editor0.context.getApplicationContext().getColor(2131099681)
                );
                editor0.panel.mLeftLabel.setTextColor(
                    editor0.context.getApplicationContext().getColor(2131100635)
                );
                editor0.panel.mRightLabel.setTextColor(
                    editor0.context.getApplicationContext().getColor(2131099681)
                );
                editor0.currentPaint = editor0.brushPaint;
                return;
            case 1:
                AlphaControl editor1 = this.editor;
                editor1.panel.mRedoButton.setColorFilter(
                    editor1.context.getApplicationContext().getColor(2131100635)
                );
                editor1.panel.mUndoButton.setColorFilter(
                    editor1.context.getApplicationContext().getColor(2131099681)
                );
                editor1.panel.mLeftLabel.setTextColor(
                    editor1.context.getApplicationContext().getColor(2131099681)
                );
                editor1.panel.mRightLabel.setTextColor(
                    editor1.context.getApplicationContext().getColor(2131100635)
                );
                editor1.currentPaint = editor1.erasePaint;
                return;
            case 2:
                AlphaControl editor2 = this.editor;
                int previousIndex = editor2.stepIndex;
                // Below 1 there is nothing to undo.
                if (previousIndex < 1) {
                    return;
                }
                if (previousIndex > 1) {
                    // navigate receives the old and new index plus a file name built from the new
                    // index.
                    int currentIndex = previousIndex - 1;
                    editor2.stepIndex = currentIndex;
                    String filename = "tool_" + editor2.stepIndex + ".jpg";
                    ImageNavigator.navigate(previousIndex, currentIndex, editor2, editor2.context, filename);
                } else {
                    // At index 1, undo returns to a blank state instead of loading a file.
                    // Retention 0 also stops later saves from being deleted right after writing.
                    editor2.stepIndex = 0;
                    editor2.retention = 0;
                    editor2.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    editor2.drawables[1].invalidateSelf();
                }
                return;
            default:
                AlphaControl editor3 = this.editor;
                int previousIndex2 = editor3.stepIndex;
                // Redo stops at maxSteps.
                if (previousIndex2 < editor3.maxSteps) {
                    int currentIndex2 = previousIndex2 + 1;
                    editor3.stepIndex = currentIndex2;
                    String filename2 = "tool_" + editor3.stepIndex + ".jpg";
                    ImageNavigator.navigate(previousIndex2, currentIndex2, editor3, editor3.context, filename2);
                }
                return;
        }
    }
}
