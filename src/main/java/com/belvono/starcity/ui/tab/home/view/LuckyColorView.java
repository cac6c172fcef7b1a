/*
 * Draws a fixed 54dp round badge: a white disc, then a colored disc 1dp smaller on top so a thin
 * white ring shows, then a centered white label. setColorLabel supplies the color and label and
 * requests a redraw. Until both are set, onDraw draws nothing.
 */
package com.belvono.starcity.ui.tab.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import im.actor.sdk.util.Screen;

public class LuckyColorView extends View {
    private int color;
    private String text;

    private Paint paint = new Paint();

    public LuckyColorView(Context context) {
        this(context, null);
    }

    public LuckyColorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyColorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        paint.setAntiAlias(true);
        // Center alignment makes the x passed to drawText the middle of the text, so dp(27)
        // centers it in the 54dp badge.
        paint.setTextSize(Screen.dp(14));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored, so the view is always 54dp square, matching the
        // 27dp radius used in onDraw.
        setMeasuredDimension(Screen.dp(54), Screen.dp(54));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A color of 0 means no valid color has been parsed yet, or the parsed color is fully
        // transparent black; either way the badge stays blank.
        if (color == 0 || TextUtils.isEmpty(text)) {
            return;
        }

        paint.setColor(Color.WHITE);
        // The white circle has radius 27 and the colored one radius 26, which leaves a 1dp white
        // border around the colored disc.
        canvas.drawCircle(Screen.dp(27), Screen.dp(27), Screen.dp(27), paint);
        paint.setColor(color);
        canvas.drawCircle(Screen.dp(27), Screen.dp(27), Screen.dp(26), paint);
        paint.setColor(Color.WHITE);
        // The y value is the text baseline, 6dp below the center at 27dp, which lowers 14dp text
        // so it sits roughly in the middle.
        canvas.drawText(text, Screen.dp(27), Screen.dp(33), paint);
    }

    public void setColorLabel(String colorHex, String label) {
        text = label;
        // The hex comes without a leading '#', e.g. "FF0000" becomes "#FF0000". If parseColor
        // throws on malformed input, color keeps its previous value while text already holds the
        // new label.
        try {
            color = Color.parseColor("#" + colorHex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        invalidate();
    }
}
