/*
 * Draws a pink disc centred in the view, with radius equal to the outer progress times half the
 * view's smaller side. It then erases a centred hole whose radius is the inner progress times that
 * same length, so running the outer progress ahead of the inner one yields an expanding ring. The
 * two progress fields are the only state. Each setter schedules a redraw, and the two Property
 * objects let property animators drive the fields directly. Progress values are not clamped, so
 * values above 1 draw past the view's edge.
 */
package com.belvono.starcity.util.ui.love;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;

/**
 * The burst ring of LoveShineView: a filled circle growing with the outer progress, hollowed from
 * the centre by the inner progress.
 */
public class CircleView extends View {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float outerCircleRadiusProgress;
    private float innerCircleRadiusProgress;

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(0xffff5c8d);
        maskPaint.setColor(Color.WHITE);
        // CLEAR turns the pixels under the mask circle transparent, so the inner circle cuts a
        // hole instead of painting; the white colour has no visible effect.
        maskPaint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.CLEAR));
        // A software layer gives this view its own pixel buffer, so CLEAR erases only the disc
        // drawn here and not what lies behind the view.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 200 x 100 view maxRadius is 50, so an outer progress of 0.6 gives a disc radius of
        // 30.
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, outerCircleRadiusProgress * maxRadius, circlePaint);
        // The mask must come after the fill; once inner progress reaches outer progress the whole
        // disc is erased and nothing shows.
        canvas.drawCircle(cx, cy, innerCircleRadiusProgress * maxRadius, maskPaint);
    }

    public void setInnerCircleRadiusProgress(float progress) {
        innerCircleRadiusProgress = progress;
        // postInvalidate can be called from any thread and only schedules a redraw, so onDraw
        // picks up the new value on the next frame.
        postInvalidate();
    }

    public float getInnerCircleRadiusProgress() {
        return innerCircleRadiusProgress;
    }

    public void setOuterCircleRadiusProgress(float progress) {
        outerCircleRadiusProgress = progress;
        postInvalidate();
    }

    public float getOuterCircleRadiusProgress() {
        return outerCircleRadiusProgress;
    }

    /**
     * Passing this to an ObjectAnimator drives the setter directly rather than through reflection
     * by name; a null value fails when it is unboxed in set.
     */
    public static final Property<CircleView, Float> INNER_CIRCLE_RADIUS_PROGRESS =
            new Property<CircleView, Float>(Float.class, "innerCircleRadiusProgress") {
                @Override
                public Float get(CircleView view) {
                    return view.getInnerCircleRadiusProgress();
                }

                @Override
                public void set(CircleView view, Float value) {
                    view.setInnerCircleRadiusProgress(value);
                }
            };

    public static final Property<CircleView, Float> OUTER_CIRCLE_RADIUS_PROGRESS =
            new Property<CircleView, Float>(Float.class, "outerCircleRadiusProgress") {
                @Override
                public Float get(CircleView view) {
                    return view.getOuterCircleRadiusProgress();
                }

                @Override
                public void set(CircleView view, Float value) {
                    view.setOuterCircleRadiusProgress(value);
                }
            };
}
