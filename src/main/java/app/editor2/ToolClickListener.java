/*
 * Handles four editor tool buttons, chosen by kind. Kinds 0 and 1 switch the active paint between
 * brushPaint and erasePaint and recolor the panel to match. Kind 2 moves stepIndex back, and any
 * higher kind moves it forward. Each of these moves loads the saved "tool_N.jpg" for the new step
 * through ImageNavigator.
 */
package app.editor2;

import android.graphics.PorterDuff;
import android.view.View;

import com.galrifen.bodyshapeeditor.R;

import navigation.ImageNavigator;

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
                // The tapped side gets mode_active on both icon and text, and the other side gets
                // mode_inactive. Case 1 mirrors this, so both cases must change together.
                editor.panel.mBrushButton.setColorFilter(
                    editor.context.getApplicationContext().getColor(R.color.mode_active)
                );
                editor.panel.mEraserButton.setColorFilter(
                    editor.context.getApplicationContext().getColor(R.color.mode_inactive)
                );
                editor.panel.mLeftLabel.setTextColor(
                    editor.context.getApplicationContext().getColor(R.color.mode_active)
                );
                editor.panel.mRightLabel.setTextColor(
                    editor.context.getApplicationContext().getColor(R.color.mode_inactive)
                );
                // This assignment is the only change to editor state in this case, since the color
                // calls above only restyle the panel.
                editor.currentPaint = editor.brushPaint;
                return;
            case 1:
                editor.panel.mEraserButton.setColorFilter(
                    editor.context.getApplicationContext().getColor(R.color.mode_active)
                );
                editor.panel.mBrushButton.setColorFilter(
                    editor.context.getApplicationContext().getColor(R.color.mode_inactive)
                );
                editor.panel.mLeftLabel.setTextColor(
                    editor.context.getApplicationContext().getColor(R.color.mode_inactive)
                );
                editor.panel.mRightLabel.setTextColor(
                    editor.context.getApplicationContext().getColor(R.color.mode_active)
                );
                editor.currentPaint = editor.erasePaint;
                return;
            case 2:
                int previousIndex = editor.stepIndex;
                // At step 0 there is nothing to go back to, so the tap does nothing.
                if (previousIndex < 1) {
                    return;
                }
                if (previousIndex > 1) {
                    int currentIndex = previousIndex - 1;
                    editor.stepIndex = currentIndex;
                    // The file is named after the step reached, so going back from 3 to 2 loads
                    // "tool_2.jpg".
                    String filename = "tool_" + editor.stepIndex + ".jpg";
                    ImageNavigator.navigate(previousIndex, currentIndex, editor, editor.context, filename);
                } else {
                    // Going from step 1 to 0 loads no file, and the canvas is cleared to
                    // transparent instead. Setting retention to 0 means a later save in TaskRunner
                    // keeps its file, because that save deletes the file only when retention is
                    // -1.
                    editor.stepIndex = 0;
                    editor.retention = 0;
                    editor.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    editor.drawables[1].invalidateSelf();
                }
                return;
            default:
                int redoFrom = editor.stepIndex;
                // Forward moves stop at maxSteps. From 2 the tap moves to 3 and loads
                // "tool_3.jpg".
                if (redoFrom < editor.maxSteps) {
                    int redoTo = redoFrom + 1;
                    editor.stepIndex = redoTo;
                    String redoFile = "tool_" + editor.stepIndex + ".jpg";
                    ImageNavigator.navigate(redoFrom, redoTo, editor, editor.context, redoFile);
                }
                return;
        }
    }
}
