package app.editor;

/* Library code merged into this class (appcompat ListPopupWindow touch interceptor); kept out of the build.
import android.os.Handler;
*/
import android.view.MotionEvent;
import android.view.View;
/* Library code merged into this class (appcompat ListPopupWindow touch interceptor); kept out of the build.
import android.widget.PopupWindow;
*/

import com.galrifen.bodyshapeeditor.activities.BodyImageEditing;

import app.editor2.AlphaControl;
import app.editor2.BodyWarpEditor;
import app.editor2.LiquifyTool;
import app.editor2.WarpTool;

/* Library code merged into this class (appcompat ListPopupWindow touch interceptor); kept out of the build.
import popup.LongPressRunnable;
import popup.PopupHolder;
*/

/**
 * One listener serves several screens. mode decides how target is cast, so target must match the
 * mode or a ClassCastException follows.
 */
public final class TouchListener implements View.OnTouchListener {
    public final int mode;
    public final Object target;

    public TouchListener(int mode, Object target) {
        this.mode=mode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (mode) {
            // Press to compare: the original shows while held, and up or cancel restores the
            // current edit. Returning true keeps delivery of the later UP.
            case 0 -> {
                BodyImageEditing editing = (BodyImageEditing) target;
                switch(event.getAction()){

                    case MotionEvent.ACTION_DOWN:
                        editing.imageView.setImageBitmap(editing.originalBitmap);
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        editing.imageView.setImageBitmap(editing.currentBitmap);
                        break;
                }
                return true;
            }
            // While held, this also detaches the image's touch handler, disables the seek bar and
            // hides the overlay. Up or cancel restores all three.
            case 1 -> {
                BodyWarpEditor editor = (BodyWarpEditor) target;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN -> {
                        editor.imageView.setImageBitmap(editor.workBitmap);
                        editor.imageView.setOnTouchInterface(null);
                        editor.seekBar.setEnabled(false);
                        editor.overlayLayout
                                .setVisibility(View.INVISIBLE);
                    }
                    case MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        editor.imageView.setImageBitmap(editor.imageBitmap);
                        editor.imageView.setOnTouchInterface(editor);
                        editor.seekBar.setEnabled(true);
                        editor.overlayLayout
                                .setVisibility(View.VISIBLE);
                    }
                }
                return true;
            }
            // Same press-to-compare for the other tools; only which bitmaps or alpha get swapped
            // differs.
            case 2 -> {
                LiquifyTool tool = (LiquifyTool) target;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN -> tool.imageView.setImageBitmap(tool.sourceBitmap);
                    case MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> tool.imageView.setImageBitmap(tool.backupBitmap);
                }
                return true;
            }
            case 3 -> {
                AlphaControl tool = (AlphaControl) target;
                switch (event.getAction()) {
                    // Alpha 0 hides the second view while held; release restores the tool's own
                    // alpha.
                    case MotionEvent.ACTION_DOWN -> tool.drawables[1].setAlpha(0);
                    case MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> tool.drawables[1].setAlpha(tool.alpha);
                }
                return true;
            }
            case 4 -> {
                WarpTool tool = (WarpTool) target;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN -> tool.scaleImageView.setImageBitmap(tool.originalBitmap);
                    case MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> tool.scaleImageView.setImageBitmap(tool.stepBitmap);
                }
                return true;
            }
            // On the same tool as mode 4, but shows backBitmap while held and originalBitmap after
            // release.
            case 5 -> {
                WarpTool tool = (WarpTool) target;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN -> tool.scaleImageView.setImageBitmap(tool.backBitmap);
                    case MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> tool.scaleImageView.setImageBitmap(tool.originalBitmap);
                }
                return true;
            }
            /* Library code merged into this class (appcompat ListPopupWindow touch interceptor); kept out of the build.
            // Long-press detection. A down inside a showing popup schedules longPress after 250
            // ms, and only UP cancels it, so MOVE and CANCEL leave it pending.
            default -> {
                PopupHolder c = (PopupHolder) target;
                LongPressRunnable longPress = c.longPress;
                Handler handler = c.handler;
                PopupWindow window = c.window;
                // getAction is compared unmasked, so a second finger's pointer events match
                // neither branch.
                int action = event.getAction();
                final int x = (int) event.getX();
                final int y = (int) event.getY();
                if (action == MotionEvent.ACTION_DOWN && window != null && window
                        .isShowing() && x >= 0 && x < window
                        .getWidth() && y >= 0 && y < window
                        .getHeight()) {
                    handler.postDelayed(longPress, 250);
                } else if (action == MotionEvent.ACTION_UP) {
                    handler.removeCallbacks(longPress);
                }

                // Returning false lets the view still handle the event itself.
                return false;
            }
            */
        }
        return false;
    }
}
