/*
 * Custom switch view that keeps a boolean state and paints itself from it: a track in one of two
 * colours and a white circle at the left or right end. A tap goes through the view's click
 * listener to toggle, which flips the state and then notifies. Every state change calls invalidate
 * so that onDraw repaints.
 */
package com.belvono.starcity.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A switch drawn as a rounded track with a round thumb. A tap flips it and tells the listener;
 * toggleOn and toggleOff set the state from code without telling it.
 */
public class ToggleButton extends View {

    public interface OnToggleListener {
        void onToggle(boolean on);
    }

    private static final int ON_COLOR = 0xff32af9e;
    private static final int OFF_COLOR = 0xffcccccc;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean toggleOn;
    private OnToggleListener listener;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        // Set in the constructor, so any later setOnClickListener call on this view replaces the
        // toggling.
        setOnClickListener(v -> toggle());
    }

    public void toggle() {
        setToggle(!toggleOn);
        // setToggle runs first, so the listener receives the new state.
        if (listener != null) {
            listener.onToggle(toggleOn);
        }
    }

    public void toggleOn() {
        setToggle(true);
    }

    public void toggleOff() {
        setToggle(false);
    }

    public boolean isToggleOn() {
        return toggleOn;
    }

    private void setToggle(boolean on) {
        toggleOn = on;
        invalidate();
    }

    public void setOnToggleChanged(OnToggleListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float r = h / 2f;
        paint.setColor(toggleOn ? ON_COLOR : OFF_COLOR);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        // The circle is centred r from either end with radius r - 2, leaving a 2px rim of track; a
        // 100x40 view puts its centre at x 20 or 80.
        float cx = toggleOn ? w - r : r;
        canvas.drawCircle(cx, r, r - 2, paint);
    }
}
