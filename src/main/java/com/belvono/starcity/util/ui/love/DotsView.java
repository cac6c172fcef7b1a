/*
 * Draws seven yellow dots evenly spaced around the view's centre. As the progress rises from 0 to
 * 1, the ring they sit on widens to 80% of half the view's smaller side, while each dot shrinks
 * from 8% of that length to nothing. The one progress field is changed through setCurrentProgress,
 * which schedules a redraw, and CURRENT_PROGRESS exposes it to property animators. At 0, at 1, and
 * outside that range nothing is drawn.
 */
package com.belvono.starcity.util.ui.love;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;

/**
 * The dots of LoveShineView: a ring of dots flying outwards and shrinking as the progress goes
 * from 0 to 1.
 */
public class DotsView extends View {

    private static final int DOTS_COUNT = 7;

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float currentProgress;

    public DotsView(Context context) {
        this(context, null);
    }

    public DotsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(0xffffc107);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // At 0 every dot would sit on the centre, and past 1 the dot radius would go negative, so
        // only the open range is drawn.
        if (currentProgress <= 0f || currentProgress >= 1f) {
            return;
        }
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        // For a 100 x 100 view at progress 0.5, maxRadius is 50, the ring radius is 20 and each
        // dot radius is 2.
        float ringRadius = maxRadius * 0.8f * currentProgress;
        float dotRadius = maxRadius * 0.08f * (1f - currentProgress);
        for (int i = 0; i < DOTS_COUNT; i++) {
            // The dots lie about 51.4 degrees apart, the first at the right of the centre; screen
            // y grows downwards, so they run clockwise.
            double angle = 2 * Math.PI * i / DOTS_COUNT;
            float x = (float) (getWidth() / 2f + ringRadius * Math.cos(angle));
            float y = (float) (getHeight() / 2f + ringRadius * Math.sin(angle));
            canvas.drawCircle(x, y, dotRadius, dotPaint);
        }
    }

    public void setCurrentProgress(float progress) {
        currentProgress = progress;
        postInvalidate();
    }

    public float getCurrentProgress() {
        return currentProgress;
    }

    public static final Property<DotsView, Float> CURRENT_PROGRESS =
            new Property<DotsView, Float>(Float.class, "currentProgress") {
                @Override
                public Float get(DotsView view) {
                    return view.getCurrentProgress();
                }

                @Override
                public void set(DotsView view, Float value) {
                    view.setCurrentProgress(value);
                }
            };
}
