/*
 * Keeps one working Matrix and copies it into the image matrix after every change. A change of
 * size, drawable or scale type fits the photo again through resetMatrix. A pinch or pan starts
 * from the shown image matrix and changes the working copy, then clampAndApply limits the
 * translation. The first pinch or pan of a touch sequence calls the scale listener once, before
 * anything moves. While a touch callback is set, onTouchEvent skips the detector and sends every
 * event through stroke and sendStroke.
 */
package com.galrifen.bodyshapeeditor.scalling.controls;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import listeners.ScaleChangeListener;
import touch.TouchCallback;

/**
 * Shows the photo fitted and centred in its content box, always through the image matrix. Pinch
 * zooms between the fit scale and four times it, one finger pans. While a touch callback is set,
 * one-finger strokes go to it in bitmap pixels instead.
 */
public class ScaleImage extends ImageView {
    /**
     * Field initialisers run after the superclass constructor, which can call the overridden
     * setters, so this is null then; that is why resetMatrix and setImageDrawable check it.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Scratch array for the nine matrix entries, shared by toViewX, zoom and clampAndApply.
     */
    private final float[] values = new float[9];
    private ScaleGestureDetector scaleDetector;
    private TouchCallback touchCallback;
    private ScaleChangeListener scaleListener;
    /**
     * Last fitted drawable size, with -1 for no drawable, so the first real drawable always
     * triggers a fit.
     */
    private int drawableWidth = -1;
    private int drawableHeight = -1;
    /**
     * Raised by the first pinch or pan of a touch sequence and cleared on down, so the scale
     * listener hears once per sequence.
     */
    private boolean gestureCommitted;
    /**
     * True once a second finger has cancelled the stroke; later moves and the up are dropped until
     * the next down.
     */
    private boolean strokeCancelled;
    /**
     * Last pointer position in view pixels; each pan moves by the distance from it.
     */
    private float lastX;
    private float lastY;

    public ScaleImage(Context context) {
        this(context, null);
    }

    public ScaleImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ImageView applies the image matrix only in MATRIX mode, which every placement below
        // relies on.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                commitOnce();
                // The focus is shifted by the padding into content-box coordinates, which the
                // image matrix maps into.
                zoom(detector.getScaleFactor(), detector.getFocusX() - getPaddingLeft(), detector.getFocusY() - getPaddingTop());
                return true;
            }
        });
    }

    /** The view stays on the image matrix whatever is asked; the photo is fitted again. */
    @Override
    public void setScaleType(ScaleType scaleType) {
        super.setScaleType(ScaleType.MATRIX);
        resetMatrix();
    }

    /** A drawable of another size is fitted; one of the same size keeps the current zoom. */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        int w = drawable == null ? -1 : drawable.getIntrinsicWidth();
        int h = drawable == null ? -1 : drawable.getIntrinsicHeight();
        // The size is recorded only when it changes, so the current zoom survives a same-size
        // drawable.
        if (matrix != null && (w != drawableWidth || h != drawableHeight)) {
            drawableWidth = w;
            drawableHeight = h;
            resetMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Any resize, the first layout included, fits the photo again and drops the zoom.
        resetMatrix();
    }

    /** The scale at which the whole drawable fits the content box; 0 before both are known. */
    public float getCalculatedMinScale() {
        Drawable d = getDrawable();
        int cw = getWidth() - getPaddingLeft() - getPaddingRight();
        int ch = getHeight() - getPaddingTop() - getPaddingBottom();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || cw <= 0 || ch <= 0) {
            return 0;
        }
        // The smaller ratio wins so both sides fit: a 300 by 200 box and a 60 by 40 drawable give
        // min(5, 5) = 5; a 600 by 200 drawable gives min(0.5, 1) = 0.5.
        return Math.min((float) cw / d.getIntrinsicWidth(), (float) ch / d.getIntrinsicHeight());
    }

    /** Fits the drawable and centres it in the content box. */
    public void resetMatrix() {
        if (matrix == null) {
            return;
        }
        matrix.reset();
        float scale = getCalculatedMinScale();
        Drawable d = getDrawable();
        // With no drawable or no size yet, the matrix stays identity.
        if (scale > 0) {
            matrix.setScale(scale, scale);
            // Centres by halving the leftover space: a 300 by 400 box and a 60 by 40 drawable at
            // scale 5 fill 300 by 200, giving a translation of 0, 100.
            matrix.postTranslate((getWidth() - getPaddingLeft() - getPaddingRight() - d.getIntrinsicWidth() * scale) / 2,
                    (getHeight() - getPaddingTop() - getPaddingBottom() - d.getIntrinsicHeight() * scale) / 2);
        }
        setImageMatrix(matrix);
        invalidate();
    }

    /** The view x of a bitmap x. */
    public float toViewX(float bitmapX) {
        getImageMatrix().getValues(values);
        // Reads the shown image matrix rather than the working copy, and adds the left padding
        // because the matrix maps into the content box. It uses only the scale and translation
        // entries, which are the only ones this class sets.
        return getPaddingLeft() + values[Matrix.MTRANS_X] + bitmapX * values[Matrix.MSCALE_X];
    }

    public void setOnTouchInterface(TouchCallback callback) {
        touchCallback = callback;
    }

    public void setOnScaleAndMoveInterface(ScaleChangeListener listener) {
        scaleListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With a callback set, nothing pans or zooms: every event, with any finger count, goes to
        // stroke and is consumed.
        if (touchCallback != null) {
            stroke(event);
            return true;
        }
        // The detector sees every event first so it can track both pointers before the pan check.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                gestureCommitted = false;
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A pan needs one finger and no pinch in progress; other moves only update the
                // last position.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    float dx = event.getX() - lastX;
                    float dy = event.getY() - lastY;
                    if (dx != 0 || dy != 0) {
                        commitOnce();
                        // The pan starts from the shown matrix, so a fit from resetMatrix is the
                        // base for the next pan.
                        matrix.set(getImageMatrix());
                        matrix.postTranslate(dx, dy);
                        clampAndApply();
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Rebases on the finger that stays so the pan does not jump when one of two
                // fingers lifts: if index 0 leaves, index 1 remains.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            default:
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    private void stroke(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                strokeCancelled = false;
                // Each event becomes action 0, 1 or 2 for the callback; a down also ends any
                // earlier cancellation.
                sendStroke(0, event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger ends the stroke without applying it and the gesture is ignored.
                if (!strokeCancelled) {
                    strokeCancelled = true;
                    touchCallback.onTouchEvent(2, -1, -1, 0);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!strokeCancelled) sendStroke(1, event);
                break;
            case MotionEvent.ACTION_UP:
            // A cancel is sent as a normal up at its own position, so that stroke is applied.
            case MotionEvent.ACTION_CANCEL:
                if (!strokeCancelled) sendStroke(2, event);
                break;
            default:
                break;
        }
    }

    private void sendStroke(int action, MotionEvent event) {
        // The inverse of the shown matrix turns view points into bitmap pixels: at scale 5 and
        // translation 0, 100 with no padding, a touch at 150, 300 maps to 30, 40.
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        float[] point = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
        inverse.mapPoints(point);
        touchCallback.onTouchEvent(action, point[0], point[1], event.getPressure());
    }

    private void commitOnce() {
        if (!gestureCommitted) {
            gestureCommitted = true;
            // The flag is raised even with no listener, so nothing repeats within the sequence.
            if (scaleListener != null) scaleListener.commitEdit();
        }
    }

    private void zoom(float factor, float focusX, float focusY) {
        float min = getCalculatedMinScale();
        // No zoom happens before both the drawable and the view size are known.
        if (min <= 0) {
            return;
        }
        matrix.set(getImageMatrix());
        matrix.getValues(values);
        float scale = values[Matrix.MSCALE_X];
        // Keeps the scale between the fit scale and four times it: fit 5, current 18 and factor
        // 1.5 give 27, capped to 20.
        float target = Math.max(min, Math.min(4 * min, scale * factor));
        // Scales about the focus so the point under the fingers stays put; clamping may then shift
        // it back inside.
        matrix.postScale(target / scale, target / scale, focusX, focusY);
        clampAndApply();
    }

    /** Keeps the photo over the content box, or centred along a side where it is smaller. */
    private void clampAndApply() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        matrix.getValues(values);
        float scale = values[Matrix.MSCALE_X];
        // Only the translation is changed; the scale is read, not altered.
        values[Matrix.MTRANS_X] = clamp(values[Matrix.MTRANS_X], getWidth() - getPaddingLeft() - getPaddingRight(), d.getIntrinsicWidth() * scale);
        values[Matrix.MTRANS_Y] = clamp(values[Matrix.MTRANS_Y], getHeight() - getPaddingTop() - getPaddingBottom(), d.getIntrinsicHeight() * scale);
        matrix.setValues(values);
        setImageMatrix(matrix);
        invalidate();
    }

    private static float clamp(float translation, float box, float size) {
        if (size <= box) {
            // A side no larger than the box is centred whatever was asked.
            return (box - size) / 2;
        }
        // A larger side stays between box - size and 0, so no gap shows: with box 300 and size
        // 600, an asked 50 gives 0 and an asked -400 gives -300.
        return Math.max(box - size, Math.min(0, translation));
    }
}
