/*
 * Covers the body-shape panels: Height, run by BodyWarpEditor, stretches a horizontal band of
 * rows, and Waist and Hips, run by WarpTool, warp the area inside a draggable selection box. Each
 * test opens a panel with tapSection and idles briefly for setup. It then moves the band or box by
 * touching the image or the box handles, warps with the arc slider, and steps back and forward
 * through the tool's history. Finally it applies with btn_done or discards with btn_cancel.
 * Results are compared as pixels() values or through the tools' public fields.
 */
package com.galrifen.bodyshapeeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import com.galrifen.bodyshapeeditor.activities.BodyImageEditing;

import app.editor2.BodyWarpEditor;
import app.editor2.WarpTool;

import org.junit.Test;

import java.io.File;
import java.util.function.Supplier;

public class ShapeToolsTest extends AppTest {

    /**
     * Converts an image position to view coordinates and taps there without moving.
     */
    private static void tapPhoto(BodyImageEditing editor, float x, float y) {
        float[] p = onScreen(editor.imageView, x, y);
        touch(editor.imageView, MotionEvent.ACTION_DOWN, p[0], p[1]);
        touch(editor.imageView, MotionEvent.ACTION_UP, p[0], p[1]);
    }

    /**
     * The handle moves by dx, dy from a start of 100, 100, and the short idle lets the release
     * settle before sizes are read.
     */
    private static void drag(View handle, float dx, float dy) {
        touch(handle, MotionEvent.ACTION_DOWN, 100, 100);
        touch(handle, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy);
        touch(handle, MotionEvent.ACTION_UP, 100 + dx, 100 + dy);
        idle(10);
    }

    /** Slides to 80 with the tool held: the slider comes back before its warp thread has drawn. */
    private static int warp(BodyImageEditing editor, WarpTool tool, Supplier<Bitmap> shown) {
        int before = pixels(shown.get());
        // The warp thread synchronizes on the same tool, so while this lock is held it cannot
        // change the shown bitmap, and the equality check shows the slide itself drew nothing.
        synchronized (tool) {
            slide(editor.editorFragment.arcSeekBar, 0, 80);
            assertEquals(before, pixels(shown.get()));
        }
        // Each poll also takes the lock, so the pixels are read between draws rather than during
        // one.
        await(() -> {
            synchronized (tool) {
                return pixels(shown.get()) != before;
            }
        });
        return pixels(shown.get());
    }

    @Test
    public void heightStretchesTheBandWithUndoRedoAndApply() throws Exception {
        BodyImageEditing editor = openEditor(60, 200);
        tapSection(editor, "Height");
        idle(20);
        BodyWarpEditor tool = (BodyWarpEditor) editor.editorFragment.panelCallback;
        // These starting values are compared against again after undo.
        int margin = tool.edgeMargin;
        int height = tool.sliceHeight;
        // The band starts 10 rows from the edges.
        assertEquals(10, margin);

        // Sliding to 50 halves the margin to 5 and adds 10 rows to the band.
        slide(editor.editorFragment.arcSeekBar, 0, 50);
        assertEquals(5, tool.edgeMargin);
        assertEquals(height + 10, tool.sliceHeight);

        // Tapping the middle of the band records step 1 and writes tool_1.png later.
        tapPhoto(editor, 30, tool.sliceOffsetY + tool.sliceHeight / 2f);
        assertEquals(1, tool.currentIndex);
        await(() -> new File(editor.getFilesDir(), "tool_1.png").exists());

        // Undo brings back the original margin and band height, and redo then restores 5 and the
        // extra 10.
        editor.findViewById(R.id.double_tap_button).performClick();
        await(() -> tool.currentIndex == 0);
        assertEquals(margin, tool.edgeMargin);
        assertEquals(height, tool.sliceHeight);
        editor.findViewById(R.id.exit_button).performClick();
        await(() -> tool.currentIndex == 1);
        assertEquals(5, tool.edgeMargin);
        assertEquals(height + 10, tool.sliceHeight);

        editor.findViewById(R.id.btn_done).performClick();
        assertEquals(1, editor.versionCount);
        // The 200-row photo gains the 10 stretched rows, making it 210 rows high.
        assertEquals(210, editor.currentBitmap.getHeight());
    }

    @Test
    public void heightBandStaysInsideTheMargins() throws Exception {
        BodyImageEditing editor = openEditor(300, 200);
        tapSection(editor, "Height");
        idle(20);
        BodyWarpEditor tool = (BodyWarpEditor) editor.editorFragment.panelCallback;
        // The band is drawn on the rows it stretches, and a drag on its drawn top knob resizes it.
        float drawnTop = tool.overlayLayout.getTranslationY() + tool.translationBase;
        assertEquals(onScreen(editor.imageView, 30, tool.sliceOffsetY)[1], drawnTop, 2);
        int full = tool.sliceHeight;
        // The drag starts on the drawn top knob, so it uses view coordinates directly.
        touch(editor.imageView, MotionEvent.ACTION_DOWN, 30, drawnTop);
        touch(editor.imageView, MotionEvent.ACTION_MOVE, 30, drawnTop + 10);
        touch(editor.imageView, MotionEvent.ACTION_UP, 30, drawnTop + 10);
        int height = tool.sliceHeight;
        assertTrue(height < full);
        // Shrink the band from its bottom edge, then push it far down and far up.
        float[] bottom = onScreen(editor.imageView, 30, tool.sliceOffsetY + tool.sliceHeight);
        float[] up = onScreen(editor.imageView, 30, tool.sliceOffsetY + tool.sliceHeight - 100);
        touch(editor.imageView, MotionEvent.ACTION_DOWN, bottom[0], bottom[1]);
        touch(editor.imageView, MotionEvent.ACTION_MOVE, up[0], up[1]);
        touch(editor.imageView, MotionEvent.ACTION_UP, up[0], up[1]);
        // Moving the bottom edge up 100 image rows shrinks the band by 100, within one row of
        // rounding.
        assertEquals(height - 100, tool.sliceHeight, 1);
        float[] middle = onScreen(editor.imageView, 30, tool.sliceOffsetY + tool.sliceHeight / 2f);
        touch(editor.imageView, MotionEvent.ACTION_DOWN, middle[0], middle[1]);
        touch(editor.imageView, MotionEvent.ACTION_MOVE, middle[0], middle[1] + 2000);
        // A far drag down stops with the band's bottom edgeMargin rows above row 220, and a far
        // drag up stops with its top at edgeMargin.
        assertEquals(220 - tool.edgeMargin - tool.sliceHeight, tool.sliceOffsetY);
        touch(editor.imageView, MotionEvent.ACTION_MOVE, middle[0], middle[1] - 2000);
        assertEquals(tool.edgeMargin, tool.sliceOffsetY);
        touch(editor.imageView, MotionEvent.ACTION_UP, middle[0], middle[1]);
        // A band never gets thinner than twice the touch slop.
        float[] top = onScreen(editor.imageView, 30, tool.sliceOffsetY);
        touch(editor.imageView, MotionEvent.ACTION_DOWN, top[0], top[1]);
        touch(editor.imageView, MotionEvent.ACTION_MOVE, top[0], top[1] + 2000);
        // Dragging the top edge far past the bottom still leaves sliceHeight at least 2 *
        // touchSlop.
        assertTrue(tool.sliceHeight >= 2 * tool.touchSlop);
    }

    @Test
    public void waistBoxMovesResizesWarpsAndSteps() throws Exception {
        BodyImageEditing editor = openEditor();
        tapSection(editor, "Waist");
        idle(20);
        WarpTool tool = (WarpTool) editor.editorFragment.panelCallback;
        View box = tool.selectionBox;
        float x = box.getTranslationX();
        float y = box.getTranslationY();
        // The bottom handle moves the whole box by the drag, 10 left and 10 down.
        drag(box.findViewById(R.id.warp_bottom_handle), -10, 10);
        assertEquals(x - 10, box.getTranslationX(), 0.01);
        assertEquals(y + 10, box.getTranslationY(), 0.01);
        int width = box.getWidth();
        // The right handle widens the box by the drag, a downward top-handle drag adds 20 to the
        // height, and a corner drag of 40 leaves the height as it was.
        drag(box.findViewById(R.id.warp_right_handle), 20, 0);
        assertEquals(width + 20, box.getWidth());
        int height = box.getHeight();
        drag(box.findViewById(R.id.warp_top_handle), 0, 20);
        assertEquals(height + 20, box.getHeight());
        drag(box.findViewById(R.id.warp_corner_handle), 0, 40);
        assertEquals(height + 20, box.getHeight());

        // Waist warps stepBitmap, and currentStep is its history index.
        int before = pixels(tool.stepBitmap);
        int warped = warp(editor, tool, () -> tool.stepBitmap);
        assertEquals(View.VISIBLE, box.getVisibility());

        editor.findViewById(R.id.double_tap_button).performClick();
        await(() -> tool.currentStep == 0);
        assertEquals(before, pixels(tool.stepBitmap));
        editor.findViewById(R.id.exit_button).performClick();
        await(() -> tool.currentStep == 1);
        assertEquals(warped, pixels(tool.stepBitmap));

        // Done copies the warped step into currentBitmap as version 1.
        editor.findViewById(R.id.btn_done).performClick();
        assertEquals(1, editor.versionCount);
        assertEquals(warped, pixels(editor.currentBitmap));
    }

    @Test
    public void hipsWidensWithinItsMinimumBoxAndSteps() throws Exception {
        BodyImageEditing editor = openEditor();
        tapSection(editor, "Hips");
        idle(20);
        WarpTool tool = (WarpTool) editor.editorFragment.panelCallback;
        View box = tool.selectionBox;
        int height = box.getHeight();
        // A corner drag down by 10 leaves the height unchanged, while a drag up by 20 adds 20.
        drag(box.findViewById(R.id.warp_corner_handle), 0, 10);
        assertEquals(height, box.getHeight());
        drag(box.findViewById(R.id.warp_corner_handle), 0, -20);
        assertEquals(height + 20, box.getHeight());

        // Hips warps originalBitmap, and lastStep is its history index.
        int before = pixels(tool.originalBitmap);
        int widened = warp(editor, tool, () -> tool.originalBitmap);

        editor.findViewById(R.id.double_tap_button).performClick();
        await(() -> tool.lastStep == 0);
        assertEquals(before, pixels(tool.originalBitmap));
        editor.findViewById(R.id.exit_button).performClick();
        await(() -> tool.lastStep == 1);
        assertEquals(widened, pixels(tool.originalBitmap));

        // Cancel discards the widening: no version is recorded and the step file is removed.
        editor.findViewById(R.id.btn_cancel).performClick();
        assertEquals(0, editor.versionCount);
        assertTrue(!new File(editor.getFilesDir(), "tool_1.png").exists());
    }
}
