/*
 * Draws a row of 28 vertical ticks across the view, colored by where each falls relative to two
 * sign positions set through setSigns, with the first and last ticks faded. onDraw recomputes the
 * tick spacing from the measured width on every pass. It reuses one Paint whose color and alpha
 * are reset before each line. Ticks are centered vertically within a fixed 95 dp band, not within
 * the view's height.
 */
package com.belvono.starcity.ui.tab.home.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.belvono.starcity.R;

import im.actor.sdk.util.Screen;

public class RetrogradeTimelineView extends View {

    private static final int HOUR_COUNT = 24;
    private static final int HALF_HOUR_COUNT = 12;

    /**
     * LINE_COUNT is used only in the fade-out formula; the loop itself runs from START_INDEX to
     * HOUR_COUNT + 2 inclusive.
     */
    private static final int LINE_COUNT = HOUR_COUNT + 2;
    /**
     * Starting at -1 puts the first tick one spacing left of x = 0, outside the view.
     */
    private static final int START_INDEX = -1;

    private static final int SHORT_LINE_LENGTH = Screen.dp(10);
    private static final int SIGN_LINE_LENGTH = Screen.dp(30);
    private static final int TIMELINE_HEIGHT = Screen.dp(95);
    private static final int LINE_STROKE_WIDTH = Screen.dp(2);

    /**
     * Shared stroke paint. onDraw sets its color and then its alpha, in that order, because
     * setColor also replaces the alpha.
     */
    private Paint paint;

    private int greenLineColor;
    private int redLineColor;
    private int greenSignColor;
    private int redSignColor;

    /**
     * Pixels between ticks, recalculated in every onDraw.
     */
    private int tickSpacing;

    /**
     * A sign is a tick index minus HALF_HOUR_COUNT, so a sign of 0 marks tick 12, the middle of
     * the view.
     */
    private int startSign;
    private int endSign;

    public RetrogradeTimelineView(Context context) {
        this(context, null);
    }

    public RetrogradeTimelineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RetrogradeTimelineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(LINE_STROKE_WIDTH);

        Resources resources = this.getResources();
        greenLineColor = resources.getColor(R.color.retrograde_line_green);
        greenSignColor = resources.getColor(R.color.retrograde_sign_green);
        redLineColor = resources.getColor(R.color.retrograde_line_red);
        redSignColor = resources.getColor(R.color.retrograde_sign_red);
    }

    /**
     * Only stores the values; a redraw is needed before they show.
     */
    public void setSigns(int startSign, int endSign) {
        this.startSign = startSign;
        this.endSign = endSign;
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);

        // Example: a 1080 px width gives 1080 / 2 / 12 = 45 px, so tick 12 sits at x = 540.
        tickSpacing = getMeasuredWidth() / 2 / HALF_HOUR_COUNT;
        int centerX = getMeasuredWidth() / 2;
        int shortLineTop = (TIMELINE_HEIGHT - SHORT_LINE_LENGTH) / 2;
        int signLineTop = (TIMELINE_HEIGHT - SIGN_LINE_LENGTH) / 2;

        for (int i = START_INDEX; i <= HOUR_COUNT + 2; i++) {
            int x = i * tickSpacing;
            // fade in the first ticks and fade out the last ticks
            int alpha;
            if (i < 4) {
                // Fade-in: i = -1, 0, 1, 2 and 3 give alphas of 51, 102, 153, 204 and 255.
                alpha = (i + 2) * 255 / 5;
            } else if (i > 22) {
                // Fade-out mirrors it: i = 23, 24, 25 and 26 give 204, 153, 102 and 51.
                alpha = (LINE_COUNT - i + 1) * 255 / 5;
            } else {
                alpha = 255;
            }

            // Ticks before the start sign are short and green, and the start tick is a long red
            // line. Ticks between the signs are short and red, the end tick is a long green line,
            // and ticks after it are short and green again. When both signs are equal, the start
            // branch wins and only the red long line is drawn there.
            if (i < startSign + HALF_HOUR_COUNT) {
                paint.setColor(greenLineColor);
                paint.setAlpha(alpha);
                c.drawLine(x, shortLineTop, x, shortLineTop + SHORT_LINE_LENGTH, paint);
            } else if (i == startSign + HALF_HOUR_COUNT) {
                paint.setColor(redSignColor);
                paint.setAlpha(alpha);
                c.drawLine(x, signLineTop, x, signLineTop + SIGN_LINE_LENGTH, paint);
            } else if (i > startSign + HALF_HOUR_COUNT && i < endSign + HALF_HOUR_COUNT) {
                paint.setColor(redLineColor);
                paint.setAlpha(alpha);
                c.drawLine(x, shortLineTop, x, shortLineTop + SHORT_LINE_LENGTH, paint);
            } else if (i == endSign + HALF_HOUR_COUNT) {
                paint.setColor(greenSignColor);
                paint.setAlpha(alpha);
                c.drawLine(x, signLineTop, x, signLineTop + SIGN_LINE_LENGTH, paint);
            } else if (i > endSign + HALF_HOUR_COUNT) {
                paint.setColor(greenLineColor);
                paint.setAlpha(alpha);
                c.drawLine(x, shortLineTop, x, shortLineTop + SHORT_LINE_LENGTH, paint);
            }

        }
    }

}
