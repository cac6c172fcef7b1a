/*
 * Divider decoration for RecyclerView lists: getItemOffsets reserves room after each qualifying
 * row and onDraw paints the drawable into that room. Both use the same hasDivider test, so
 * reserved space and drawing stay in step. The orientation is read from the layout manager on each
 * pass.
 */
package com.belvono.starcity.ui.common.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a drawable between the rows of a list, below each row (right of it in a horizontal list).
 * skipStart rows at the top get none; skipEnd counts from the end (-1 leaves out the last row,
 * 0 draws after every row).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int skipStart;
    private final int skipEnd;

    public DividerItemDecoration(Context context, int drawableRes) {
        this(context, drawableRes, 0, 0);
    }

    public DividerItemDecoration(Context context, int drawableRes, int skipStart, int skipEnd) {
        this.divider = ContextCompat.getDrawable(context, drawableRes);
        this.skipStart = skipStart;
        this.skipEnd = skipEnd;
    }

    private boolean hasDivider(RecyclerView parent, View child) {
        int position = parent.getChildAdapterPosition(child);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Example: with 5 items, skipStart 1 and skipEnd -1, positions 1, 2 and 3 get a divider;
        // with skipEnd 0, positions 1 to 4 do. Views being removed report NO_POSITION and get
        // none.
        return position != RecyclerView.NO_POSITION && position >= skipStart && position < count + skipEnd;
    }

    private boolean isHorizontal(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so it counts here too; any other manager
        // is treated as vertical.
        return manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Rows without a divider get zero offsets, so no gap is left after them.
        if (divider == null || !hasDivider(parent, view)) {
            outRect.set(0, 0, 0, 0);
        } else if (isHorizontal(parent)) {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        } else {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        boolean horizontal = isHorizontal(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent, child)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (horizontal) {
                // Starts past the child's right margin, inside the gap reserved by getItemOffsets,
                // and spans the list height minus its padding.
                int left = child.getRight() + params.rightMargin;
                divider.setBounds(left, parent.getPaddingTop(), left + divider.getIntrinsicWidth(),
                        parent.getHeight() - parent.getPaddingBottom());
            } else {
                // Vertical case: starts below the bottom margin, spans the width minus padding and
                // is as tall as the drawable.
                int top = child.getBottom() + params.bottomMargin;
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                        top + divider.getIntrinsicHeight());
            }
            divider.draw(canvas);
        }
    }
}
