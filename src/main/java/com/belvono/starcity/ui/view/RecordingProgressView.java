/*
 * Draws a clockwise ring arc from 12 o'clock whose sweep grows with recording time, reaching a
 * full circle at 60 seconds. setProgress caps the time and asks for a redraw. onMeasure sizes the
 * square arc bounds from the view's width, and onDraw turns the stored milliseconds into an angle.
 */
package com.belvono.starcity.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.belvono.starcity.R;

import im.actor.sdk.util.Screen;

public class RecordingProgressView extends View  {
    private final static int PROGRESS_COLOR_RES = R.color.live_record_progress;
    /**
     * Recording time in ms that fills the whole ring.
     */
    private final static int MAX_DURATION_MS = 60000;

    private static final int STROKE_WIDTH = Screen.dp(7.5f);

    private Paint paint;
    private int progress;

    private RectF bounds;

    public RecordingProgressView(Context context) {
        this(context, null);
    }

    public RecordingProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordingProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(PROGRESS_COLOR_RES));
        paint.setStrokeWidth(STROKE_WIDTH);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        // Updated from the latest measured width and used for both sides. It is inset by half
        // the stroke so the thick line stays inside the view.
        if (bounds == null) {
            bounds = new RectF();
        }
        bounds.set(
                STROKE_WIDTH/2,
                STROKE_WIDTH/2,
                width - STROKE_WIDTH/2,
                width - STROKE_WIDTH/2);
    }

    public void setProgress(int progress) {
        // Only the upper limit is enforced, e.g. 75000 is stored as 60000. postInvalidate lets
        // this be called from a non-UI thread.
        this.progress = progress > MAX_DURATION_MS ? MAX_DURATION_MS : progress;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // E.g. 15000 ms gives 15000*360/60000 = 90 degrees, a quarter ring; the start angle -90
        // puts it at the top.
        float sweepAngle = progress * 360f / (float) MAX_DURATION_MS;
        canvas.drawArc(bounds, -90, sweepAngle, false, paint);
    }
}
