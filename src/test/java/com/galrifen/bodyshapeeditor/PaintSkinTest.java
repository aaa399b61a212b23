/*
 * Exercises the PaintSkin panel, whose AlphaControl paints strokes into maskBitmap over the photo
 * and saves each step as tool_N.jpg. The panel also recolours, erases, undoes and redoes, and
 * btn_done then blends the mask into currentBitmap at the slider's alpha. stroke paints one
 * horizontal line across image columns 5 to 55, so column 30 on the stroked row lies inside the
 * line while row 30 stays untouched.
 */
package com.galrifen.bodyshapeeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrifen.bodyshapeeditor.activities.BodyImageEditing;

import app.editor2.AlphaControl;
import state.SharedState;

import org.junit.Test;

import java.io.File;

public class PaintSkinTest extends AppTest {

    private static void stroke(BodyImageEditing editor, float y) {
        float[] a = onScreen(editor.imageView, 5, y);
        float[] b = onScreen(editor.imageView, 55, y);
        touch(editor.imageView, MotionEvent.ACTION_DOWN, a[0], a[1]);
        // The middle move adds a point halfway between the two ends of the line.
        touch(editor.imageView, MotionEvent.ACTION_MOVE, (a[0] + b[0]) / 2, a[1]);
        touch(editor.imageView, MotionEvent.ACTION_MOVE, b[0], b[1]);
        touch(editor.imageView, MotionEvent.ACTION_UP, b[0], b[1]);
    }

    @Test
    public void paintRecolourEraseUndoRedoAndApply() throws Exception {
        BodyImageEditing editor = openEditor();
        tapSection(editor, "PaintSkin");
        AlphaControl tool = (AlphaControl) editor.editorFragment.panelCallback;
        // The panel creates its canvas after it opens, so strokes have to wait for it.
        await(() -> tool.canvas != null);
        RecyclerView colours = editor.findViewById(R.id.controls);
        assertEquals(View.VISIBLE, colours.getVisibility());

        stroke(editor, 10);
        assertEquals(255, Color.alpha(tool.maskBitmap.getPixel(30, 10)));
        assertEquals(0, Color.alpha(tool.maskBitmap.getPixel(30, 30)));
        // Each stroke's step file is written in the background; in it the painted row has red
        // above 200 and equal to green, while the untouched row stays below 50 red.
        await(() -> new File(editor.getFilesDir(), "tool_1.jpg").exists());
        Bitmap step = BitmapFactory.decodeFile(new File(editor.getFilesDir(), "tool_1.jpg").getPath());
        int painted = step.getPixel(30, 10);
        assertTrue(Color.red(painted) > 200 && Color.red(painted) == Color.green(painted));
        assertTrue(Color.red(step.getPixel(30, 30)) < 50);

        idle(10);
        // Laying out the colour list creates its rows; tapping row 4 sets the painted mask pixels
        // to SharedState.colors[4] and shows that row's check mark.
        colours.measure(View.MeasureSpec.makeMeasureSpec(56, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        colours.layout(0, 0, 56, 400);
        colours.getChildAt(4).performClick();
        await(() -> tool.maskBitmap.getPixel(30, 10) == SharedState.colors[4]);
        assertEquals(View.VISIBLE, ((ImageView) colours.getChildAt(4).findViewById(R.id.imgColorCheck)).getVisibility());

        // Eraser stroke over the same line.
        editor.findViewById(R.id.btn_redo).performClick();
        // With the eraser on, the same line clears the mask back to alpha 0.
        stroke(editor, 10);
        assertEquals(0, Color.alpha(tool.maskBitmap.getPixel(30, 10)));
        // The first undo restores the painted line, and the second reaches the mask from before
        // any stroke, which is clear.
        editor.findViewById(R.id.double_tap_button).performClick();
        await(() -> Color.alpha(tool.maskBitmap.getPixel(30, 10)) == 255);
        editor.findViewById(R.id.double_tap_button).performClick();
        assertEquals(0, Color.alpha(tool.maskBitmap.getPixel(30, 10)));
        // Redo brings the painted line back.
        editor.findViewById(R.id.exit_button).performClick();
        await(() -> Color.alpha(tool.maskBitmap.getPixel(30, 10)) == 255);

        // Sliding from 100 to 50 sets the tool alpha to 127, which is half of 255 with the
        // fraction dropped.
        slide(editor.editorFragment.arcSeekBar, 100, 50);
        assertEquals(127, tool.alpha);
        int photo = editor.currentBitmap.getPixel(30, 10);
        editor.findViewById(R.id.btn_done).performClick();
        assertEquals(1, editor.versionCount);
        // Done changes the photo only where the mask is painted, leaves row 30 as it was and
        // removes the step file.
        assertNotEquals(photo, editor.currentBitmap.getPixel(30, 10));
        assertEquals(photo, editor.currentBitmap.getPixel(30, 30));
        assertTrue(!new File(editor.getFilesDir(), "tool_1.jpg").exists());
    }

    @Test
    public void holdingCompareHidesTheLayer() throws Exception {
        BodyImageEditing editor = openEditor();
        tapSection(editor, "PaintSkin");
        AlphaControl tool = (AlphaControl) editor.editorFragment.panelCallback;
        await(() -> tool.canvas != null);
        View compare = editor.findViewById(R.id.touch_area);
        touch(compare, MotionEvent.ACTION_DOWN, 1, 1);
        // While touch_area is held, the layer drawable at index 1 has alpha 0, and releasing it
        // restores 255.
        assertEquals(0, tool.drawables[1].getAlpha());
        touch(compare, MotionEvent.ACTION_UP, 1, 1);
        assertEquals(255, tool.drawables[1].getAlpha());
    }
}
