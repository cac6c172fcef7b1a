/*
 * Places one fixed-size child per entry of the key-point list, mapping each entry's x and y onto a
 * grid scaled to the view. onMeasure sets xScale and yScale from the view's size and sizes every
 * child. onLayout then converts each point with toViewX and toViewY, so setKeyPoints must be
 * called before layout, with no more entries than there are children.
 */
package com.belvono.starcity.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.belvono.starcity.model.local.FortunePointEntry;

import im.actor.sdk.util.Screen;

import java.util.List;

public class KeyPointGroup extends ViewGroup {

    private static final int PADDING = Screen.dp(20);

    private List<FortunePointEntry> keyPoints;

    private float xScale;
    private float yScale;

    public KeyPointGroup(Context context) {
        this(context, null);
    }

    public KeyPointGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyPointGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The list is kept as given; positions change only on the next layout pass.
     */
    public void setKeyPoints(List<FortunePointEntry> keyPoints) {
        this.keyPoints = keyPoints;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        int contentWidth = width - PADDING*2;
        int contentHeight = height - PADDING*2;
        // Integer division splits the content span into 14 x units and 5 y units, e.g. a content
        // width of 705 px gives an xScale of 50.
        xScale = contentWidth / 14;
        yScale = contentHeight / 5;

        for (int i = 0; i < getChildCount(); i++) {
            // Every child gets an exact 40dp square, whatever its own layout params say, matching
            // the box onLayout gives it.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(Screen.dp(40), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Screen.dp(40), MeasureSpec.EXACTLY));
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each child's top-left corner goes at its point; x=3, y=2 with scales 50 and 40 lands at
        // (150, 120).
        for (int i = 0; i < keyPoints.size(); i++) {
            View child = getChildAt(i);
            FortunePointEntry point = keyPoints.get(i);
            int x = (int) toViewX(point.getX());
            int y = (int) toViewY(point.getY());
            child.layout(x, y, x+Screen.dp(40), y+Screen.dp(40));
            child.invalidate();
        }
    }

    /**
     * Flips y so 5 is the top and 0 the bottom, then clamps the result to 0..5*yScale; y=7 gives 0
     * and y=-1 gives 5*yScale.
     */
    private float toViewY(float y) {
        float viewY = (5-y) * yScale;
        if (viewY < 0) return 0;
        if (viewY > 5*yScale) return 5*yScale;
        return viewY;
    }

    private float toViewX(float x) {
        return x * xScale;
    }
}
