/*
 * Draws a horizontal bar of evenly spaced vertical segments and fills those up to the current
 * progress with a solid color and the rest with a translucent one. The color band changes as a
 * segment's position passes 40% and then 80% of the width. setProgress stores a fraction and
 * redraws. getAffectText and getAffectColorResId map the same fraction to a label and a solid
 * color at the 0.4 and 0.8 cut points.
 */
package com.belvono.starcity.ui.tab.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.belvono.starcity.R;

import im.actor.sdk.util.Screen;

public class RetrogradeProgressView extends View {

    private int measuredWidth;
    private int measuredHeight;
    /**
     * Distance in pixels from the start of one segment to the start of the next.
     */
    private int segmentStride = Screen.dp(6.0f);
    private float progress = 0;

    private int[] alphaColorResIds = {
            R.color.retrograde_sign_green_20,
            R.color.retrograde_sign_yellow_20,
            R.color.retrograde_line_red2_20
    };

    private int[] colorResIds = {
            R.color.retrograde_sign_green,
            R.color.earth_element_color,
            R.color.retrograde_line_red2
    };
    /**
     * Percentages of the width; onDraw compares them with percent * 100, while progress is
     * compared as a 0-to-1 fraction.
     */
    private int[] thresholds = {40, 80, 100};

    private Paint activePaint = new Paint();
    private Paint inactivePaint = new Paint();

    /**
     * Bar and gap share the stride; with integer division an odd stride gives a bar one pixel
     * narrower than its gap.
     */
    private int barWidth = segmentStride/2;

    public RetrogradeProgressView(Context context) {
        this(context, null);
    }

    public RetrogradeProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RetrogradeProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached because onDraw sizes the bar from these values.
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
    }

    /**
     * Expects a fraction: 0.5 fills about half the segments. At 1 or more every segment is active;
     * at 0 only the first is, because 0 is not greater than 0.
     */
    public void setProgress(float percent) {
        progress = percent;
        invalidate();
    }

    public String getAffectText() {
        // The upper bounds are inclusive: exactly 0.4 still gets the first label and exactly 0.8
        // the second.
        return progress <= 0.4f ? "对你的影响强度: 较弱" :
                progress <= 0.8f ? "对你的影响强度: 一般" :
                        "对你的影响强度: 明显";
    }

    public int getAffectColorResId() {
        return progress <= 0.4f ? colorResIds[0] :
                progress <= 0.8f ? colorResIds[1] :
                        colorResIds[2];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int index = 0;
        int thresholdLength = thresholds.length;

        // Truncated count, e.g. a width of 300 px with an 18 px stride gives 16 segments and
        // leaves a 12 px remainder undrawn.
        int segmentsCount = (int) (measuredWidth * 1.0f / segmentStride);

        activePaint.setColor(getResources().getColor(colorResIds[0]));
        inactivePaint.setColor(getResources().getColor(alphaColorResIds[0]));

        for (int i = 0; i < segmentsCount; i++) {
            int x = i * segmentStride;
            float percent = i * 1.0f / segmentsCount;

            // 改变颜色
            if (index < thresholdLength && percent * 100 >= thresholds[index]) {
                index++;
                int curSolidColorIndex = index % colorResIds.length;
                int curAlphaColorIndex = index % alphaColorResIds.length;
                activePaint.setColor(getResources().getColor(colorResIds[curSolidColorIndex]));
                inactivePaint.setColor(getResources().getColor(alphaColorResIds[curAlphaColorIndex]));
            }
            // The comparison is strict, so a segment that sits exactly at progress is drawn as
            // active.
            if (percent > progress) {
                canvas.drawRect(x, 0, x + barWidth, measuredHeight, inactivePaint);
            } else {
                canvas.drawRect(x, 0, x + barWidth, measuredHeight, activePaint);
            }
        }
    }

}
