/*
 * Lays out three child views over a 24-cell horizontal timeline. Child 0 is a label pinned to the
 * left edge and centered vertically. Children 1 and 2 are stacked, centered as a pair, and placed
 * beside the cell picked from the sign values given through setSigns. onMeasure splits the width
 * into 24 equal cells and measures every child at its natural size, and onLayout reads those sizes
 * and the cached cell width. setSigns only stores the values, so a new layout pass is needed for a
 * change to show.
 */
package com.belvono.starcity.ui.tab.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import im.actor.sdk.util.Screen;

public class RetrogradeTimelineTextView extends ViewGroup {

    private static final int HOUR_COUNT = 24;
    private static final int HALF_HOUR_COUNT = 12;

    /**
     * Width, height and cell width are cached by onMeasure and read by onLayout, so layout depends
     * on a measure pass having run first.
     */
    private int viewWidth;
    private int viewHeight;
    private int cellWidth;

    /**
     * A sign plus HALF_HOUR_COUNT gives a cell index. startSign is used only when it is from 1 to
     * 11, and endSign only when it is from 0 to 11.
     */
    private int startSign;
    private int endSign;

    public RetrogradeTimelineTextView(Context context) {
        this(context, null);
    }

    public RetrogradeTimelineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RetrogradeTimelineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSigns(int startSign, int endSign) {
        this.startSign = startSign;
        this.endSign = endSign;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Integer division drops the remainder: a 1000 px width gives 41 px cells and leaves 16 px
        // after the last cell.
        cellWidth = viewWidth / HOUR_COUNT;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A 0 spec means UNSPECIFIED mode, so each child reports the size its content wants,
            // whatever this view's own size is.
            child.measure(0, 0);
        }

        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View labelView = getChildAt(0);
        View startLabelView = getChildAt(1);
        View endLabelView = getChildAt(2);
        // With fewer than three children nothing is placed, because getChildAt returns null past
        // the last index.
        if (labelView == null || startLabelView == null || endLabelView == null) {
            return;
        }
        int labelW = labelView.getMeasuredWidth();
        int labelH = labelView.getMeasuredHeight();
        int startLabelW = startLabelView.getMeasuredWidth();
        int startLabelH = startLabelView.getMeasuredHeight();
        int endLabelW = endLabelView.getMeasuredWidth();
        int endLabelH = endLabelView.getMeasuredHeight();

        int labelTop = (viewHeight - labelH) / 2;
        // The two sign labels are centered as one block: with a height of 100 and label heights of
        // 30 and 30, the start label gets top 20 and the end label top 50.
        int startLabelTop = (viewHeight - startLabelH - endLabelH) / 2;
        int endLabelTop = startLabelTop + startLabelH;

        labelView.layout(0, labelTop, labelW, labelTop + labelH);

        int index = 0;
        // startSign wins when it is in range, and endSign is tried otherwise. Both branches give
        // an index of at least 12, so index stays 0 only when neither sign applies.
        if (startSign > 0 && startSign < HALF_HOUR_COUNT) {
            index = startSign + HALF_HOUR_COUNT;
        } else if (endSign >= 0 && endSign < HALF_HOUR_COUNT) {
            index = endSign + HALF_HOUR_COUNT;
        }

        if (index == 0) {
            // With no usable sign, both labels are right-aligned against the view's right edge.
            startLabelView.layout(viewWidth - startLabelW, startLabelTop,
                    viewWidth, startLabelTop + startLabelH);
            endLabelView.layout(viewWidth - endLabelW, endLabelTop,
                    viewWidth, endLabelTop + endLabelH);
        } else {
            // Example: a 960 px width gives 40 px cells, and startSign 3 gives index 15 and an
            // offset of 600 px.
            int signOffset = index * cellWidth;
            int maxTextWidth = Math.max(startLabelW, endLabelW);
            // The wider of the two labels decides the fit, so both stay aligned on the same edge.
            if (viewWidth - signOffset > maxTextWidth) {
                // enough room on the right: draw labels starting at the sign position
                if (signOffset > labelW) {
                    startLabelView.layout(signOffset, startLabelTop,
                            signOffset + startLabelW, startLabelTop + startLabelH);
                    endLabelView.layout(signOffset, endLabelTop,
                            signOffset + endLabelW, endLabelTop + endLabelH);
                } else {
                    // The sign position falls under the left label, so the pair is pushed to 2 dp
                    // past that label's right edge.
                    startLabelView.layout(labelW + Screen.dp(2), startLabelTop,
                            labelW + Screen.dp(2) + startLabelW, startLabelTop + startLabelH);
                    endLabelView.layout(labelW + Screen.dp(2), endLabelTop,
                            labelW + Screen.dp(2) + endLabelW, endLabelTop + endLabelH);
                }
            } else if (signOffset - labelW > maxTextWidth) {
                // not enough room on the right: draw labels ending at the sign position
                startLabelView.layout(signOffset - startLabelW, startLabelTop,
                        signOffset, startLabelTop + startLabelH);
                // Right-aligning at the sign happens only when the labels fit between the left
                // label and the sign. When they fit on neither side, the sign labels are not moved
                // in this pass.
                endLabelView.layout(signOffset - endLabelW, endLabelTop,
                        signOffset, endLabelTop + endLabelH);
            }
        }

        labelView.invalidate();
        startLabelView.invalidate();
    }
}
