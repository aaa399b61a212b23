/*
 * Touch strokes draw a path with the current brush or eraser paint into the layer behind canvas,
 * redrawing the whole path on each move. Lifting the finger numbers a new step and hands a copy of
 * the layer to TaskRunner on a new thread. A step map loaded for undo or redo comes back through
 * onBitmapLoaded, which rebuilds the layer from workBitmap. Closing the panel either bakes the
 * layer at the current alpha through context.drawOverlayAndSave, or, when it is not applied, tears
 * the tool down and restores the editor's listeners.
 */
package app.editor2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galrifen.bodyshapeeditor.activities.BodyImageEditing;
import com.galrifen.bodyshapeeditor.scalling.controls.ScaleImage;
import com.marcinmoskala.arcseekbar.ArcSeekBar;

import app.bodyshape.adapters.ColorAdapter;
import callbacks.AdCallbackListener;
import editor.ui.EditorFragment;
import editor.ui.PanelVisibilityCallback;
import listeners.MoveChangeListener;
import touch.TouchCallback;

/**
 * PaintSkin: strokes paint the chosen skin colour into a layer over the photo (brush) or take it
 * away (eraser). Each stroke is saved as a grey alpha map tool_<n>.jpg for undo and redo.
 */
public final class AlphaControl implements PanelVisibilityCallback, TouchCallback, MoveChangeListener {
    public Bitmap sourceBitmap;
    public EditorFragment panel;
    public BodyImageEditing context;
    public ScaleImage imageView;
    public RecyclerView colorList;
    public ArcSeekBar seekBar;
    public RelativeLayout modeBar;
    public ColorAdapter colorAdapter;
    public AdCallbackListener colorListener;
    public Handler handler;
    // source-size bitmap in the current colour: the brush's shader
    public Bitmap patternBitmap;
    public Canvas backCanvas;
    // source-size layer in the current colour, used to recolour the painted pixels
    public Bitmap workBitmap;
    public Canvas workCanvas;
    public Paint bitmapPaint;
    public Paint brushPaint, erasePaint, maskPaint, alphaPaint, currentPaint;
    // the paint layer
    public Bitmap maskBitmap;
    public Canvas canvas;
    public BitmapDrawable[] drawables;
    // retention -1 means the tool is closed
    public int alpha, maxDimension, stepIndex, retention, maxSteps;
    private Path path;
    private float lastX, lastY;
    /**
     * released makes the close path run only once.
     */
    private boolean drawing, released;
    /**
     * The highest step file ever written. Steps cut off from redo can leave files above maxSteps,
     * so closing deletes up to this one.
     */
    private int highestStep;

    public AlphaControl(Bitmap sourceBitmap, EditorFragment panel, BodyImageEditing context, ScaleImage imageView,
                        RecyclerView colorList, ArcSeekBar seekBar, RelativeLayout modeBar, ColorAdapter colorAdapter) {
        this.sourceBitmap = sourceBitmap;
        this.panel = panel;
        this.context = context;
        this.imageView = imageView;
        this.colorList = colorList;
        this.seekBar = seekBar;
        this.modeBar = modeBar;
        this.colorAdapter = colorAdapter;
        // A main-thread handler, so background tasks can post redraws.
        handler = new Handler(Looper.getMainLooper());
        drawables = new BitmapDrawable[2];
        // Full opacity until the slider sets it; AdCallback kind 7 maps progress 0–100 onto 0–255.
        alpha = 255;
        patternBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        backCanvas = new Canvas(patternBitmap);
        bitmapPaint = new Paint();
        // SRC_IN draws the source only where the destination already has alpha.
        bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        colorListener = new AdCallbackListener(4, this);
        // The layer starts in the first colour, so the list starts there too.
        colorAdapter.selectedIndex = 0;
        colorAdapter.notifyDataSetChanged();
        modeBar.setVisibility(View.VISIBLE);
        panel.mBrushButton.setOnClickListener(new ToolClickListener(this, 0));
        panel.mLeftLabel.setOnClickListener(new ToolClickListener(this, 0));
        panel.mEraserButton.setOnClickListener(new ToolClickListener(this, 1));
        panel.mRightLabel.setOnClickListener(new ToolClickListener(this, 1));
        // Runs the brush button's handler once, so the tool opens in brush mode.
        new ToolClickListener(this, 0).onClick(null);
        context.undoButton.setOnClickListener(new ToolClickListener(this, 2));
        context.redoButton.setOnClickListener(new ToolClickListener(this, 3));
        // BitmapRedrawTask kind 1 runs on its own thread, so the constructor returns before that
        // work is done.
        new Thread(new BitmapRedrawTask(this, 1)).start();
    }

    @Override
    public void onTouchEvent(int action, float x, float y, float pressure) {
        // Action 0 starts a stroke, 1 extends it and 2 ends it; 1 and 2 are ignored unless a
        // stroke was started.
        if (action == 0) {
            path = new Path();
            path.moveTo(x, y);
            lastX = x;
            lastY = y;
            drawing = true;
            // Stroke width scales with the picture, e.g. maxDimension 1000 gives 40-pixel strokes.
            currentPaint.setStrokeWidth(maxDimension / 25f);
        } else if (action == 1 && drawing) {
            // A curve to the midpoint, with the last point as control, smooths the line. E.g. last
            // (10,10) and now (20,30) end the segment at (15,20).
            path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
            lastX = x;
            lastY = y;
            canvas.drawPath(path, currentPaint);
            drawables[1].invalidateSelf();
        } else if (action == 2 && drawing) {
            // An x of -1 means there is no final position, so no last segment is added.
            if (x != -1) {
                path.lineTo(x, y);
            }
            canvas.drawPath(path, currentPaint);
            drawables[1].invalidateSelf();
            drawing = false;
            stepIndex++;
            // A new stroke makes this the newest step, so later steps can no longer be redone.
            retention = maxSteps = stepIndex;
            highestStep = Math.max(highestStep, stepIndex);
            // The layer copy freezes this stroke's state, so the next stroke can draw while this
            // one is saved.
            new Thread(new TaskRunner(this, Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), Bitmap.Config.ARGB_8888),
                    "tool_" + stepIndex + ".jpg", handler, maskBitmap.copy(Bitmap.Config.ARGB_8888, false))).start();
        }
    }

    /** A step's alpha map comes back: the layer is rebuilt in the current colour from it. */
    @Override
    public void onBitmapLoaded(Bitmap bitmap, int from, int to) {
        // Maps that arrive after close are freed and ignored.
        if (retention == -1) {
            if (bitmap != null) bitmap.recycle();
            return;
        }
        if (bitmap == null) {
            // A failed load leaves the layer as it was and rolls the step back to where it came
            // from.
            stepIndex = from;
            return;
        }
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        canvas.drawBitmap(workBitmap, 0, 0, null);
        // The layer is rebuilt from the colour layer, with the map applied through maskPaint, so a
        // colour change made since the step was saved still applies.
        canvas.drawBitmap(bitmap, 0, 0, maskPaint);
        drawables[1].invalidateSelf();
        retention = to;
        bitmap.recycle();
    }

    @Override
    public void onPanelVisibilityChanged(boolean apply) {
        if (apply) {
            if (maskBitmap == null) {
                return;
            }
            // The layer is copied at the slider's opacity before the editor draws and saves it,
            // e.g. alpha 127 gives about half strength.
            Bitmap out = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            paint.setAlpha(alpha);
            new Canvas(out).drawBitmap(maskBitmap, 0, 0, paint);
            context.drawOverlayAndSave(out);
            return;
        }
        if (released) {
            return;
        }
        released = true;
        retention = -1;
        // Every file up to highestStep is deleted, including steps cut off from redo.
        for (int i = 1; i <= highestStep; i++) {
            context.deleteFile("tool_" + i + ".jpg");
        }
        stepIndex = maxSteps = 0;
        colorAdapter.colorListener = null;
        panel.mBrushButton.setOnClickListener(null);
        panel.mLeftLabel.setOnClickListener(null);
        panel.mEraserButton.setOnClickListener(null);
        panel.mRightLabel.setOnClickListener(null);
        imageView.setOnTouchInterface(null);
        seekBar.setOnStartTrackingTouch(null);
        seekBar.setOnStopTrackingTouch(null);
        seekBar.setOnProgressChangedListener(null);
        // The editor's own touch, undo and redo handlers come back in place of this tool's.
        context.touchArea.setOnTouchListener(context.touchListener);
        context.undoButton.setOnClickListener(context.undoClickListener);
        context.redoButton.setOnClickListener(context.redoClickListener);
        imageView.setImageBitmap(context.currentBitmap);
    }
}
