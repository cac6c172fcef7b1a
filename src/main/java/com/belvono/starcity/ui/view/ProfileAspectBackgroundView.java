/*
 * Paints a purple area whose top edge is a gently rising line with one narrow spike, and outlines
 * only that top edge in white. Both paths are rebuilt from the measured size on each draw, with
 * every point taken as a fraction of width or height, so the shape scales with the view.
 */
package com.belvono.starcity.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.belvono.starcity.R;

import im.actor.sdk.util.Screen;

public class ProfileAspectBackgroundView extends View {

    /**
     * Converted to pixels once, when the class loads.
     */
    private static final int STROKE_WIDTH = Screen.dp(2.5f);

    private Path strokePath;
    private Paint strokePaint;

    private Path fillPath;
    private Paint fillPaint;

    private int strokeColorRes;
    private int fillColorRes;

    public ProfileAspectBackgroundView(Context context) {
        this(context, null);
    }

    public ProfileAspectBackgroundView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfileAspectBackgroundView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Read only by initPaints, which runs just after, so they must be set before it.
        strokeColorRes = R.color.default_white;
        fillColorRes = R.color.layout_purple;

        strokePath = new Path();
        fillPath = new Path();
        initPaints();
    }

    private void initPaints() {
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(STROKE_WIDTH);
        strokePaint.setColor(getResources().getColor(strokeColorRes));

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(getResources().getColor(fillColorRes));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();

        if (width < 0 || height < 0) {
            return;
        }

        // For a 300 by 200 view: xBase 78, y1 234, x2 249, ya 62.4, yb 61.4, yc 58. The edge
        // climbs 1 px per 15 px of x from (0,78) to (300,58), with a spike up to y = radius
        // between x 234 and 249.
        float xBase = height*(0.39f);
        float y1 = width*(0.78f);
        float x2 = width*(0.83f);

        float ya = xBase - y1/15;
        float yb = xBase - x2/15;
        float yc = xBase - width/15;

        float radius = Screen.dp(3);

        // fill area below the line
        fillPath.reset();
        fillPath.moveTo(0, xBase);// Move to A
        fillPath.lineTo(y1, ya);// Straight line to C
        fillPath.lineTo(y1, radius);// Straight line to E
        fillPath.lineTo(x2, yb);// Straight line to F
        fillPath.lineTo(width, yc);// Straight line to B
        fillPath.lineTo(width, height);// Straight line down
        fillPath.lineTo(0, height);// Straight line to left
        // Closing back to the start after the bottom corners makes the fill cover everything under
        // the edge.
        fillPath.close();

        canvas.drawPath(fillPath, fillPaint);

        // stroke the top line
        strokePath.reset();
        // This path is left open, so only the top edge is outlined, not the sides or bottom.
        strokePath.moveTo(0, xBase);// Move to A
        strokePath.lineTo(y1, ya);// Straight line to C
        strokePath.lineTo(y1, radius);// Straight line to E
        strokePath.lineTo(x2, yb);// Straight line to F
        strokePath.lineTo(width, yc);// Straight line to B

        canvas.drawPath(strokePath, strokePaint);
    }

}
