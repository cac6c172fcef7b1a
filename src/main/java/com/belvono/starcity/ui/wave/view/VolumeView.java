/*
 * Draws a four-bar volume meter: white bars stacked top to bottom, each a sixth of the width
 * narrower than the one above. The level hides that many bars from the top.
 */
package com.belvono.starcity.ui.wave.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import im.actor.sdk.util.Screen;

public class VolumeView extends View {
    private Paint barPaint;
    private int barGap = Screen.dp(5) / 2;
    private int level;

    public VolumeView(Context context) {
        this(context, null);
    }

    public VolumeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VolumeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        barPaint = new Paint();
        barPaint.setColor(0xFFFFFFFF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int measuredWidth = getMeasuredWidth();
        final int measuredHeight = getMeasuredHeight();
        final int widthDiv = measuredWidth/ 6;
        // The four bars share the height left after three gaps. Bar i is drawn only when i >=
        // level, shortened by i sixths of the width.
        final int barHeight = (measuredHeight - barGap * 3) / 4;

        int barTopY = 0;
        for (int i = 0; i < 4; ++i) {
            if ((i - level) >= 0) {
                canvas.drawRect(0, barTopY, measuredWidth - widthDiv * i, barTopY + barHeight, barPaint);
            }
            barTopY += barHeight + barGap;
        }
    }

    public void setVolume(int level) {
        // Maps the raw level to the count of hidden bars: below 30 gives 3 (only the bottom bar),
        // 30 to 39 gives 2, 40 to 59 gives 1, and 60 and up gives 0 (all four). invalidate is
        // posted to the view's queue.
        if (level < 30) {
            this.level = 3;
        } else if (level < 40) {
            this.level = 2;
        } else if (level < 60) {
            this.level = 1;
        } else {
            this.level = 0;
        }
        post(() -> invalidate());
    }
}
