/*
 * Draws a fixed-size pair of planet icons with a filled circle between them: the left icon first,
 * then the circle over it, then the right icon over the circle. setPlanets maps two planet ids to
 * drawable resources through AstrologyConstants, stores them and invalidates. onDraw then uses the
 * stored resource ids to give the Saturn icon wider bounds. Until a setPlanets call succeeds, the
 * view draws nothing.
 */
package com.belvono.starcity.ui.common.transit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belvono.starcity.R;
import com.belvono.starcity.util.AstrologyConstants;

import im.actor.sdk.util.Screen;

public class PlanetView extends View {
    private Drawable leftDrawable;
    private Drawable rightDrawable;
    private Paint circlePaint = new Paint();

    private int leftResId;
    private int rightResId;

    public PlanetView(Context context) {
        this(context, null);
    }

    public PlanetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlanetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        circlePaint.setColor(Color.parseColor("#2E253A"));
        circlePaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores both measure specs: the size is always Screen.dp(70) by Screen.dp(34), whatever
        // the parent offers.
        setMeasuredDimension(Screen.dp(70), Screen.dp(34));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Both drawables stay null until setPlanets succeeds, and in that case the circle is
        // skipped too.
        if (leftDrawable == null || rightDrawable == null) {
            return;
        }

        // The Saturn icon gets a box 46 units wide instead of 30, starting 9 units further left;
        // the trailing - 2 is applied after Screen.dp, not inside it.
        if (leftResId == R.drawable.icon_planet_saturn) {
            leftDrawable.setBounds(Screen.dp(1), Screen.dp(2), Screen.dp(47), Screen.dp(32) - 2);
        } else {
            leftDrawable.setBounds(Screen.dp(10), Screen.dp(2), Screen.dp(40), Screen.dp(32));
        }
        leftDrawable.draw(canvas);

        // Circle centered at (44, 17) with radius 17 in Screen.dp units, so it spans 27 to 61
        // horizontally and overlaps both icon boxes.
        canvas.drawCircle(Screen.dp(44), Screen.dp(17), Screen.dp(17), circlePaint);

        if (rightResId == R.drawable.icon_planet_saturn) {
            rightDrawable.setBounds(Screen.dp(20), Screen.dp(2), Screen.dp(66), Screen.dp(33) - 2);
        } else {
            rightDrawable.setBounds(Screen.dp(29), Screen.dp(2), Screen.dp(59), Screen.dp(32));
        }
        rightDrawable.draw(canvas);
    }

    private void loadDrawables(int leftResId, int rightResId) {
        // Stores both ids so onDraw can choose the Saturn bounds.
        this.leftResId = leftResId;
        this.rightResId = rightResId;

        leftDrawable = getResources().getDrawable(leftResId);
        rightDrawable = getResources().getDrawable(rightResId);

        invalidate();
    }

    private void setMarginParam(int margin) {
        // Sets leftMargin only for FrameLayout, RelativeLayout or LinearLayout params; any other
        // type, or no params, is left unchanged, though a layout pass is still requested.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).leftMargin = margin;
        } else if (params instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) params).leftMargin = margin;
        } else if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).leftMargin = margin;
        }

        requestLayout();
    }

    public void setPlanets(int leftPlanetId, int rightPlanetId) {
        int leftResId = AstrologyConstants.getPlanetIcon(leftPlanetId);
        int rightResId = AstrologyConstants.getPlanetIcon(rightPlanetId);

        // If either id maps to -1, nothing is changed, so the previously loaded pair stays on
        // screen.
        if (leftResId == -1 || rightResId == -1) {
            return;
        }

        loadDrawables(leftResId, rightResId);
    }

    /**
     * Changes the paint only; no invalidate is issued, so the new color appears on the next draw.
     */
    public void setCircleColor(int color) {
        circlePaint.setColor(color);
    }
}
