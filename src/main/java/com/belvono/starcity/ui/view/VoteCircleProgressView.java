/*
 * Custom view that paints a circular progress ring. The stroke width is fixed from the display
 * density in the constructor, while the colour and values come from updateProgress. onDraw
 * recomputes the ring bounds from the view's size and padding on every pass.
 */
package com.belvono.starcity.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that shows the share of one vote option: a grey track with the option's colour drawn
 * clockwise from the top for progress out of max.
 */
public class VoteCircleProgressView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    private int max = 100;

    public VoteCircleProgressView(Context context) {
        this(context, null);
    }

    public VoteCircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4dp in pixels; density 2, for example, gives an 8px stroke for both paints.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0x33000000);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * colorRes is a colour resource id resolved through ContextCompat; progress and max are stored
     * unchecked and clamped only when drawing.
     */
    public void updateProgress(int colorRes, int progress, int max) {
        progressPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        this.progress = progress;
        this.max = max;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets the oval by half the stroke so the line, which is centred on the oval's edge,
        // stays inside the padded area.
        float half = trackPaint.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        if (max > 0 && progress > 0) {
            // The start angle -90 is the top, and progress is capped at max; 30 of 120, for
            // example, sweeps 90 degrees. A zero max or zero progress draws only the track.
            canvas.drawArc(oval, -90, 360f * Math.min(progress, max) / max, false, progressPaint);
        }
    }
}
