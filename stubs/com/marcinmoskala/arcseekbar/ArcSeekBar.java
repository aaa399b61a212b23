// Stand-in for the ArcSeekBar library, which no registry here serves: a small working arc slider.
package com.marcinmoskala.arcseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** An upper half-circle slider from 0 (left) to 100 (right); the finger's x picks the progress. */
public class ArcSeekBar extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumb = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private int progress;
    private ProgressListener onProgressChanged;
    private ProgressListener onStartTracking;
    private ProgressListener onStopTracking;

    public ArcSeekBar(Context context) {
        this(context, null);
    }

    public ArcSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stroke width and colours are fixed here; the library reads them from XML attributes such
        // as progressColor and progressWidth.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        for (Paint p : new Paint[] {track, fill}) {
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(stroke);
            p.setStrokeCap(Paint.Cap.ROUND);
        }
        track.setColor(Color.LTGRAY);
        fill.setColor(0xFF1E88E5);
        thumb.setColor(0xFF0D47A1);
    }

    public void setProgress(int progress) {
        // The range is fixed at 0 to 100 here; in the library the top of the range is set by
        // maxProgress.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setOnProgressChangedListener(ProgressListener listener) {
        onProgressChanged = listener;
    }

    public void setOnStartTrackingTouch(ProgressListener listener) {
        onStartTracking = listener;
    }

    public void setOnStopTrackingTouch(ProgressListener listener) {
        onStopTracking = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float pad = track.getStrokeWidth() * 2;
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * pad;
        float radius = Math.max(1, Math.min(width / 2, getHeight() - getPaddingTop() - getPaddingBottom() - 2 * pad));
        float cx = getPaddingLeft() + pad + width / 2;
        float cy = getPaddingTop() + pad + radius;
        arc.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(arc, 180, 180, false, track);
        canvas.drawArc(arc, 180, 180 * progress / 100f, false, fill);
        double angle = Math.PI * (1 + progress / 100.0);
        canvas.drawCircle(cx + (float) (radius * Math.cos(angle)), cy + (float) (radius * Math.sin(angle)),
                track.getStrokeWidth() * 1.5f, thumb);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                if (onStartTracking != null) onStartTracking.invoke(progress);
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (onStopTracking != null) onStopTracking.invoke(progress);
                return true;
            default:
                return true;
        }
    }

    private void moveTo(float x) {
        float width = Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight());
        int value = Math.round(Math.max(0, Math.min(1, (x - getPaddingLeft()) / width)) * 100);
        if (value != progress) {
            setProgress(value);
            if (onProgressChanged != null) onProgressChanged.invoke(value);
        }
    }
}
