/*
 * Runs a warp tool over the editor's image: a selection box with five drag handles, a strength
 * seek bar and an undo/redo history of committed warps. Handle touches move or resize the box.
 * Touch down, commitEdit and the step buttons call pushStep, which drops redo entries and their
 * files, appends the current mesh, grid size and offset, and hands a bitmap copy to a background
 * task under a tool_N.png name. Undo and redo load those files, and onBitmapLoaded draws them onto
 * stepCanvas. Closing the panel deletes the files and gives touch, undo and redo back to the
 * editor; mode picks which int fields serve as the shown and newest step index.
 */
package app.editor2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galrifen.bodyshapeeditor.R;
import com.galrifen.bodyshapeeditor.activities.BodyImageEditing;
import com.galrifen.bodyshapeeditor.scalling.controls.ScaleImage;
import com.marcinmoskala.arcseekbar.ArcSeekBar;

import editor.ui.PanelVisibilityCallback;
import listeners.MoveChangeListener;
import listeners.ScaleChangeListener;

import java.util.ArrayList;

public final class WarpTool implements PanelVisibilityCallback, android.view.View.OnTouchListener, ScaleChangeListener, MoveChangeListener
{
    // A movable, resizable selection box over the image. Each committed step is kept in the history
    // list and its bitmap is saved as a temp file, so steps can be undone and redone.

    public Bitmap stepBitmap;
    public Bitmap originalBitmap;
    /**
     * In mode 0, maxStepIndex follows currentStep. In the other mode, maxStepIndex is the newest
     * index with a saved file, and minSize follows lastStep but runs one step ahead while a load
     * requested by the step buttons is pending.
     */
    public int maxStepIndex, minSize;  // history positions; minSize is also a size limit of the selection box in mode 0
    /**
     * This holds in mode 0; in the other mode lastStep is the step currently shown.
     */
    public int lastStep; // last history index that has a temp file
    public int gridWidth, gridHeight; // mesh columns and rows stored with each history entry
    public long lastChangeTime;
    public float startHeight, startWidth;  // selection box size at the moment the touch started
    /**
     * Mode 0 resizing keeps the width at least minWidth and the right and bottom edges
     * (translation plus size) within maxWidth and maxHeight.
     */
    public int minWidth;
    public int maxWidth, maxHeight;
    public float startTranslationX, startTranslationY;
    public float touchStartX, touchStartY; // where finger went down, used to calculate drag delta
    public float[] meshPoints; // mesh vertices copied into each history entry
    public float[] workingMesh;
    public int gridHeightCopy; // mesh rows stored with each history entry in mode 1
    public int pivotX; // X offset at which a history step is drawn
    public int pivotY; // Y offset at which a history step is drawn
    public float[] originalMesh;
    /**
     * Holds WarpStep entries in mode 0 and WarpSnapshot entries otherwise. The casts in onBitmapLoaded
     * depend on this.
     */
    public ArrayList history; // stores all warp history, each entry has mesh values + position
    public ArcSeekBar strengthSeekBar; // warp strength slider
    public BodyImageEditing editor; // reference to the main editor, used to delete and load temp bitmap files
    public ScaleImage scaleImageView; // view that shows the edited bitmap
    public FrameLayout parentLayout;
    public ConstraintLayout selectionBox; // draggable/resizable warp area shown over the bitmap
    public ImageView handleTop, handleBottom, handleLeft, handleRight, handleCorner; // the 5 drag handles around the box
    public boolean busy; // true while a change has not been committed to the history yet
    /**
     * onBitmapLoaded draws history bitmaps onto this canvas, then invalidates scaleImageView to
     * show them.
     */
    public Canvas stepCanvas;
    /**
     * Fixed at construction; each method branches on 0 against any other value, and the history
     * entry type depends on it.
     */
    public final int mode;
    public Bitmap backBitmap; // bitmap copied into each new history entry in mode 0
    public int currentStep; // history step currently shown in mode 0

    /**
     * Sets only mode; the caller must assign the other public fields before any callback runs,
     * since most are dereferenced without null checks.
     */
    public WarpTool(int mode) {
        this.mode = mode;
    }

    /**
     * Synchronized like pushStep, so a commit cannot interleave with the teardown. Opening only
     * has the editor save an overlay of a bitmap; closing tears the tool down.
     */
    @Override
    public final synchronized void onPanelVisibilityChanged(boolean isOpening)
    {
        switch(this.mode)
        {
            case 0:
            {
                WarpTool tool = this;
                BodyImageEditing editor = tool.editor;
                ScaleImage scaleImage = tool.scaleImageView;
                ArcSeekBar arcSeekBar = tool.strengthSeekBar;
                if (isOpening) {
                    editor.drawOverlayAndSave(tool.stepBitmap);
                    return;
                }


                // Deletes tool_0 up to tool_lastStep, the highest index pushStep writes in mode 0;
                // with lastStep at -1 the loop runs zero times.
                int i = 0;
                while (i <= tool.lastStep) {
                    editor.deleteFile("tool_" + i + ".png");
                    i++;
                }
                // With -1 here, the next pushStep increments the index to 0, so files are numbered
                // again from tool_0, and no saved step is left to discard.
                tool.currentStep = tool.lastStep = -1;
                Bitmap bitmap = tool.backBitmap;
                // pushStep recycles backBitmap after copying it, so it may already be recycled or
                // unset here.
                if (bitmap != null && !bitmap.isRecycled())
                    tool.backBitmap.recycle();
                tool.stepBitmap.recycle();
                // The box's children and then the box are removed so the overlay disappears; the
                // listeners below are detached so the handles, slider and image view stop calling
                // into this tool.
                tool.selectionBox.removeAllViews();
                tool.parentLayout.removeView(tool.selectionBox);
                tool.history.clear();
                tool.handleTop.setOnTouchListener(null);
                tool.handleBottom.setOnTouchListener(null);
                tool.handleRight.setOnTouchListener(null);
                tool.handleCorner.setOnTouchListener(null);
                tool.handleLeft.setOnTouchListener(null);
                arcSeekBar.setOnStartTrackingTouch(null);
                arcSeekBar.setOnStopTrackingTouch(null);
                arcSeekBar.setOnProgressChangedListener(null);
                scaleImage.setOnScaleAndMoveInterface(null);
                // Touch, undo and redo go back to the editor's own listeners, and the view shows
                // editor.currentBitmap again.
                editor.touchArea.setOnTouchListener(editor.touchListener);
                scaleImage.setImageBitmap(editor.currentBitmap);
                editor.undoButton.setOnClickListener(editor.undoClickListener);
                editor.redoButton.setOnClickListener(editor.redoClickListener);
                return;
            }
            default:
            {
                WarpTool tool = this;
                BodyImageEditing editor = tool.editor;
                ScaleImage scaleImage = tool.scaleImageView;
                ArcSeekBar arcSeekBar = tool.strengthSeekBar;
                if (isOpening) {
                    editor.drawOverlayAndSave(tool.originalBitmap);
                    return;
                }

                // Same teardown, but here files run up to maxStepIndex, the newest index pushStep
                // writes in this mode.
                int i = 0;
                while (i <= tool.maxStepIndex) {
                    editor.deleteFile("tool_" + i + ".png");
                    i++;
                }
                // lastStep at -1 makes the next commit write tool_0, and maxStepIndex at -1 makes
                // the trim loop in pushStep drop nothing.
                tool.lastStep = tool.maxStepIndex = -1;
                // In this mode pushStep recycles stepBitmap, so it gets the null and recycled
                // check.
                Bitmap bitmap = tool.stepBitmap;
                if (bitmap != null && !bitmap.isRecycled())
                    tool.stepBitmap.recycle();
                tool.originalBitmap.recycle();
                tool.selectionBox.removeAllViews();
                tool.parentLayout.removeView(tool.selectionBox);
                tool.history.clear();
                tool.handleTop.setOnTouchListener(null);
                tool.handleBottom.setOnTouchListener(null);
                tool.handleLeft.setOnTouchListener(null);
                tool.handleCorner.setOnTouchListener(null);
                tool.handleRight.setOnTouchListener(null);
                arcSeekBar.setOnStartTrackingTouch(null);
                arcSeekBar.setOnStopTrackingTouch(null);
                arcSeekBar.setOnProgressChangedListener(null);
                scaleImage.setOnScaleAndMoveInterface(null);
                editor.touchArea.setOnTouchListener(editor.touchListener);
                scaleImage.setImageBitmap(editor.currentBitmap);
                editor.undoButton.setOnClickListener(editor.undoClickListener);
                editor.redoButton.setOnClickListener(editor.redoClickListener);
                return;
            }
        }
    }

    /**
     * Draws a bitmap loaded for a step move from startStep to stepIndex. Forward warps it with the
     * mesh of entry stepIndex - 1 and draws it at that entry's offset; back draws it unwarped at
     * entry stepIndex's offset. Stepping 2 to 3 and 3 to 2 both use entry 2.
     */
    @Override
    public final void onBitmapLoaded(Bitmap bitmap, int startStep, int stepIndex)
        {
            switch(this.mode)
            {
                case 0:
                {
                    WarpTool tool = this;
                    ArrayList history = tool.history;
                    if (bitmap != null) {
                        // Drawn only when the load passes the shown step; a load for an index
                        // already reached draws nothing but is still recycled below.
                        if (stepIndex > startStep && tool.currentStep < stepIndex) {
                            Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                            // A Canvas needs a mutable bitmap, so an immutable result is replaced
                            // by a mutable copy.
                            if (!result.isMutable()) {
                                Bitmap copy = result.copy(Bitmap.Config.ARGB_8888, true);
                                result.recycle();
                                result = copy;
                            }
                            Canvas canvas = new Canvas(result);
                            WarpStep warpStep = (WarpStep) history.get(stepIndex - 1);
                            // drawBitmapMesh needs at least (meshWidth+1)*(meshHeight+1)*2 floats
                            // in verts. For example, a 4 x 4 mesh needs 50 floats.
                            canvas.drawBitmapMesh(bitmap, warpStep.meshWidth, warpStep.meshHeight, warpStep.verts, 0, null, 0, null);
                            // The warped result is composited at the entry's offset and recycled;
                            // the shown index and its mirror both move to stepIndex.
                            tool.stepCanvas.drawBitmap(result, warpStep.offsetX, warpStep.offsetY, null);
                            result.recycle();
                            tool.currentStep = stepIndex;
                            tool.maxStepIndex = stepIndex;
                        } else if (stepIndex < startStep && stepIndex < tool.currentStep) {
                            tool.stepCanvas.drawBitmap(bitmap, ((WarpStep) history.get(stepIndex)).offsetX, ((WarpStep) history.get(stepIndex)).offsetY, null);
                            tool.currentStep = stepIndex;
                            tool.maxStepIndex = stepIndex;
                        }
                        tool.scaleImageView.invalidate();
                        // The loaded bitmap is owned here and recycled whether or not it was
                        // drawn, so the caller must not use it afterwards.
                        bitmap.recycle();
                        return;
                    }
                    // A null bitmap draws nothing, leaves currentStep alone and sets the mirror
                    // index back to startStep.
                    tool.maxStepIndex = startStep;
                    return;
                }
                default:
                {
                    // Same steps as mode 0, with WarpSnapshot entries, lastStep as the shown index
                    // and minSize as its mirror.
                    WarpTool tool = this;
                    ArrayList history = tool.history;
                    if (bitmap != null) {
                        if (stepIndex > startStep && tool.lastStep < stepIndex) {
                            Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                            if (!result.isMutable()) {
                                Bitmap copy = result.copy(Bitmap.Config.ARGB_8888, true);
                                result.recycle();
                                result = copy;
                            }
                            Canvas canvas = new Canvas(result);
                            WarpSnapshot s = (WarpSnapshot) history.get(stepIndex - 1);
                            canvas.drawBitmapMesh(bitmap, s.meshWidth, s.meshHeight, s.verts, 0, null, 0, null);
                            tool.stepCanvas.drawBitmap(result, s.offsetX, s.offsetY, null);
                            result.recycle();
                            tool.lastStep = stepIndex;
                            tool.minSize = stepIndex;
                        } else if (stepIndex < startStep && stepIndex < tool.lastStep) {
                            tool.stepCanvas.drawBitmap(bitmap, ((WarpSnapshot) history.get(stepIndex)).offsetX, ((WarpSnapshot) history.get(stepIndex)).offsetY, null);
                            tool.lastStep = stepIndex;
                            tool.minSize = stepIndex;
                        }
                        tool.scaleImageView.invalidate();
                        bitmap.recycle();
                        return;
                    }
                    // With no bitmap, minSize returns to startStep; the step buttons compare it
                    // with lastStep before allowing another move.
                    tool.minSize = startStep;
                    return;
                }
            }

        }

    /**
     * Both modes commit through pushStep, which records nothing unless a change is pending.
     */
    @Override
    public final void commitEdit(){
        switch(this.mode)
        {
            case 0:
            {
                pushStep();
                return;
            }
            default:
            {
                pushStep();
                return;
            }
        }

    }
    /**
     * Records the pending change as a new history step. Does nothing unless busy; busy is cleared
     * even at strength 0, and then no step is stored. Must run on a thread with a Looper, since it
     * creates a Handler for the save task.
     */
    public final synchronized void pushStep() {

        switch (this.mode) {
            case 0: {
                WarpTool tool = this;
                ArrayList history = tool.history;
                ArcSeekBar seekBar = tool.strengthSeekBar;
                if (tool.busy) {
                    tool.busy = false;
                    if (seekBar.getProgress() != 0) {
                        // The new index is one past the shown step; entries and files from there
                        // to lastStep are the redo branch. Example: lastStep 4, currentStep 1
                        // gives index 2, deletes tool_2 to tool_4 and removes three entries,
                        // leaving two, so the new entry lands at index 2 and history size stays
                        // lastStep + 1.
                        tool.currentStep++;
                        int i = tool.currentStep;
                        while (i <= tool.lastStep) {
                            tool.editor.deleteFile("tool_" + i + ".png");
                            history.remove(history.size() - 1);
                            i++;
                        }
                        tool.lastStep = tool.currentStep;
                        tool.maxStepIndex = tool.lastStep;
                        // The copy goes to the background task that saves it under the file name;
                        // backBitmap is recycled, which the close path checks for.
                        Bitmap bmp = tool.backBitmap.copy(Bitmap.Config.ARGB_8888, true);
                        tool.backBitmap.recycle();
                        // Cloned so later edits to meshPoints do not change the stored entry.
                        float[] vertsCopy = tool.meshPoints.clone();
                        float ox = tool.pivotX;
                        float oy = tool.pivotY;
                        int cols = tool.gridWidth;
                        int rows = tool.gridHeight;
                        WarpStep snap = new WarpStep();
                        snap.verts = vertsCopy;
                        snap.offsetX = ox;
                        snap.offsetY = oy;
                        snap.meshWidth = cols;
                        snap.meshHeight = rows;
                        history.add(snap);
                        // The slider goes back to zero, so the next edit starts from no strength.
                        seekBar.setProgress(0);
                        final String fname = "tool_" + tool.currentStep + ".png";
                        final Bitmap fbmp = bmp;
                        final Handler handler = new Handler();
                        new Thread(new tools.BitmapRecycleTask(this, fname, fbmp, handler, 0)).start();
                    }
                }
                return;
            }
            default: {
                WarpTool tool = this;
                ArrayList history = tool.history;
                ArcSeekBar seekBar = tool.strengthSeekBar;
                if (tool.busy) {
                    tool.busy = false;
                    if (seekBar.getProgress() != 0) {
                        // Same as mode 0, with lastStep as the new index and maxStepIndex as the
                        // newest saved one; minSize is brought level, and rows come from
                        // gridHeightCopy.
                        tool.lastStep++;
                        int i = tool.lastStep;
                        while (i <= tool.maxStepIndex) {
                            tool.editor.deleteFile("tool_" + i + ".png");
                            history.remove(history.size() - 1);
                            i++;
                        }
                        tool.maxStepIndex = tool.lastStep;
                        tool.minSize = tool.maxStepIndex;
                        // Here stepBitmap is copied and recycled, and the task gets 1 instead of
                        // 0.
                        Bitmap bmp = tool.stepBitmap.copy(Bitmap.Config.ARGB_8888, true);
                        tool.stepBitmap.recycle();
                        float[] vertsCopy = tool.meshPoints.clone();
                        float ox = tool.pivotX;
                        float oy = tool.pivotY;
                        int cols = tool.gridWidth;
                        int rows = tool.gridHeightCopy;
                        WarpSnapshot snap = new WarpSnapshot();
                        snap.verts = vertsCopy;
                        snap.offsetX = ox;
                        snap.offsetY = oy;
                        snap.meshWidth = cols;
                        snap.meshHeight = rows;
                        history.add(snap);
                        seekBar.setProgress(0);
                        final String fname = "tool_" + tool.lastStep + ".png";
                        final Bitmap fbmp = bmp;
                        final Handler handler = new Handler();
                        new Thread(new tools.BitmapRecycleTask(this, fname, fbmp, handler, 1)).start();
                    }
                }
                return;
            }
        }

    }


    /**
     * Handles touches on the drag handles. Every path returns true, so the handle keeps getting
     * the rest of the gesture after ACTION_DOWN.
     */
    @Override
    public final boolean onTouch(View handle, MotionEvent event)
        {
            switch(this.mode)
            {
                case 0:
                {
                    ArcSeekBar strengthSeekBar = this.strengthSeekBar;
                    // Down saves the finger position, box translation and size as the base for
                    // move deltas, disables the slider until up or cancel, and commits any pending
                    // warp before the box changes.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        touchStartX = event.getRawX();
                        touchStartY = event.getRawY();
                        startTranslationX = selectionBox.getTranslationX();
                        startTranslationY = selectionBox.getTranslationY();
                        startWidth = selectionBox.getWidth();
                        startHeight = selectionBox.getHeight();
                        strengthSeekBar.setEnabled(false);
                        pushStep();
                    } else if (event.getAction() != MotionEvent.ACTION_MOVE) {
                        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                            strengthSeekBar.setEnabled(true);
                    } else {
                        if (handle.getId() == R.id.warp_top_handle) {
                            // Height grows by the downward drag: start height 300 and 50 down
                            // gives 350. Rejected below minSize or when translation plus height
                            // passes maxHeight.
                            int i = (int) ((startHeight + event.getRawY()) - touchStartY);
                            if (i < minSize || (float) i > (float) maxHeight - startTranslationY)
                                return true;
                            selectionBox.getLayoutParams().height = i;
                            selectionBox.requestLayout();
                            return true;
                        }

                        if (handle.getId() == R.id.warp_bottom_handle) {
                            // Moves the whole box. Each axis updates only when its new value is in
                            // range, X within 0 to maxWidth - startWidth and Y within 0 to
                            // maxHeight - startHeight, so one can move while the other is held.
                            float newHeight = startTranslationX + event.getRawX() - touchStartX;
                            float moveY = startTranslationY + event.getRawY() - touchStartY;
                            if (newHeight >= 0.0F && newHeight <= (float) maxWidth - startWidth)
                                selectionBox.setTranslationX(newHeight);

                            if (moveY < 0.0F || moveY > (float) maxHeight - startHeight)
                                return true;
                            selectionBox.setTranslationY(moveY);
                            return true;
                        }

                        if (handle.getId() == R.id.warp_left_handle) {
                            // Width shrinks by the X delta and translation moves by it, so the
                            // right edge stays put. Width 200 at translation 50: 30 left gives 230
                            // at 20; 60 left gives 260, over 250, and is rejected since the edge
                            // would pass 0.
                            float moveX = event.getRawX() - touchStartX;
                            int i = (int) (startWidth - moveX);
                            if (i < minWidth || (float) i > startWidth + startTranslationX)
                                return true;

                            selectionBox.getLayoutParams().width = i;
                            selectionBox.setTranslationX(startTranslationX + moveX);
                            selectionBox.requestLayout();
                            return true;
                        }

                        if (handle.getId() == R.id.warp_right_handle) {
                            // Width grows by the X delta, kept at least minWidth and with
                            // translation plus width within maxWidth.
                            int i = (int) ((startWidth + event.getRawX()) - touchStartX);
                            if (i < minWidth || (float) i > (float) maxWidth - startTranslationX)
                                return true;

                            selectionBox.getLayoutParams().width = i;
                            selectionBox.requestLayout();
                            return true;
                        }

                        // Any other view id is ignored; only the corner handle is left.
                        if (handle.getId() != R.id.warp_corner_handle)
                            return true;

                        // Height shrinks by the Y delta and translation follows, keeping the
                        // bottom edge fixed; it stops at minSize or when the top would pass 0.
                        float moveY = event.getRawY() - touchStartY;
                        int i = (int) (startHeight - moveY);
                        if (i < minSize || (float) i > startTranslationY + startHeight)
                            return true;

                        selectionBox.getLayoutParams().height = i;
                        selectionBox.setTranslationY(startTranslationY + moveY);
                        selectionBox.requestLayout();
                    }
                    return true;
                }
                // Same event flow as mode 0: down saves the start state, disables the slider and
                // commits; up or cancel enables it again; move resizes or moves the box by handle
                // id.
                default:
                {
                    ArcSeekBar strengthSeekBar = this.strengthSeekBar;
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        touchStartX = event.getRawX();
                        touchStartY = event.getRawY();
                        startTranslationX = selectionBox.getTranslationX();
                        startTranslationY = selectionBox.getTranslationY();
                        startHeight = selectionBox.getWidth();
                        startWidth = selectionBox.getHeight();
                        strengthSeekBar.setEnabled(false);
                        pushStep();
                    } else if (event.getAction() != MotionEvent.ACTION_MOVE) {
                        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                            strengthSeekBar.setEnabled(true);
                    } else {
                        if (handle.getId() == R.id.warp_top_handle) {
                            int i = (int) ((startWidth + event.getRawY()) - touchStartY);
                            if (i < maxWidth || (float) i > (float) maxHeight - startTranslationY)
                                return true;
                            selectionBox.getLayoutParams().height = i;
                            selectionBox.requestLayout();
                            return true;
                        }

                        if (handle.getId() == R.id.warp_bottom_handle) {
                            float newX = startTranslationX + event.getRawX() - touchStartX;
                            float moveY = startTranslationY + event.getRawY() - touchStartY;
                            if (newX >= 0.0F && newX <= (float) minWidth - startHeight)
                                selectionBox.setTranslationX(newX);

                            if (moveY < 0.0F || moveY > (float) maxHeight - startWidth)
                                return true;
                            selectionBox.setTranslationY(moveY);
                            return true;
                        }

                        if (handle.getId() == R.id.warp_left_handle) {
                            float moveX = event.getRawX() - touchStartX;
                            int i = (int) (startHeight - moveX);
                            if (i < gridHeight || (float) i > startHeight + startTranslationX)
                                return true;

                            selectionBox.getLayoutParams().width = i;
                            selectionBox.setTranslationX(startTranslationX + moveX);
                            selectionBox.requestLayout();
                            return true;
                        }

                        if (handle.getId() == R.id.warp_right_handle) {
                            int i = (int) ((startHeight + event.getRawX()) - touchStartX);
                            if (i < gridHeight || (float) i > (float) minWidth - startTranslationX)
                                return true;

                            selectionBox.getLayoutParams().width = i;
                            selectionBox.requestLayout();
                            return true;
                        }

                        if (handle.getId() != R.id.warp_corner_handle)
                            return true;

                        float moveY = event.getRawY() - touchStartY;
                        int i = (int) (startWidth - moveY);
                        if (i < maxWidth || (float) i > startTranslationY + startWidth)
                            return true;

                        selectionBox.getLayoutParams().height = i;
                        selectionBox.setTranslationY(startTranslationY + moveY);
                        selectionBox.requestLayout();
                    }
                    return true;
                }
            }

        }

}
