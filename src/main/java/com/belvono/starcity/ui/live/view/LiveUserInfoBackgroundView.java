/*
 * Draws a translucent dark right trapezoid behind its child views: the bottom, right and left
 * edges are straight, and the top edge slopes down toward the left by an inset equal to 7% of the
 * screen width.
 */
package com.belvono.starcity.ui.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.belvono.starcity.R;

import im.actor.sdk.util.Screen;

public class LiveUserInfoBackgroundView extends FrameLayout {

    private Paint backgroundPaint;
    private Path backgroundPath;

    /**
     * Vertical drop of the top-left corner in pixels, worked out from the screen width rather than
     * this view's width; a 1080-pixel-wide screen gives (int) 75.6 = 75.
     */
    private int cornerInset;

    public LiveUserInfoBackgroundView(Context context) {
        this(context, null);
    }

    public LiveUserInfoBackgroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveUserInfoBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // FrameLayout skips onDraw by default, so without this line the trapezoid would never be
        // drawn.
        setWillNotDraw(false);
        // 向内的斜角
        cornerInset = (int) (Screen.getWidth() * 0.07);

        backgroundPath = new Path();
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        int fillColor = getResources().getColor(R.color.alpha_black_color_90);
        backgroundPaint.setColor(fillColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // 直角梯形
        backgroundPath.reset();
        backgroundPath.moveTo(0, height);
        backgroundPath.lineTo(width, height);
        backgroundPath.lineTo(width, 0);
        // Going from (width, 0) to (0, cornerInset) makes the slanted top edge; for example, on a
        // 1080-wide screen the left side starts 75 pixels lower than the right.
        backgroundPath.lineTo(0, cornerInset);
        backgroundPath.close();
        canvas.drawPath(backgroundPath, backgroundPaint);
    }
}
