/*
 * Grid layout manager that reports a size large enough for all its items, so a RecyclerView inside
 * a scrolling parent can wrap its content. onMeasure measures every item through measureItem,
 * which writes the size into the shared childSize array. It then sums one item per row or column
 * along the main axis and takes one item's size on the cross axis. An EXACTLY spec from the parent
 * overrides either computed dimension.
 */
package com.belvono.starcity.ui.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 用于RecyclerView的GridLayoutManager，其高度自适应item的高度
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    /**
     * Scratch output for measureItem, holding {width, height} including margins; a failed
     * measurement leaves the previous item's values here.
     */
    private int[] childSize = new int[2];

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        int count = getItemCount();
        int span = getSpanCount();
        for (int i = 0; i < count; i++) {
            measureItem(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSize);

            // Horizontal grids fill columns of span items, so i % span == 0 marks the first item
            // of each column, and its width is added.
            if (getOrientation() == HORIZONTAL) {
                if (i % span == 0) {
                    width = width + childSize[0];
                }
                // The cross-axis size sums the items of the first column, one per row.
                if (i < span) {
                    height = height + childSize[1];
                }
            } else {
                // Vertical grids start a row at every multiple of span: with span 3 and 7 items,
                // the heights of items 0, 3 and 6 are summed.
                if (i % span == 0) {
                    height = height + childSize[1];
                }
                // Width is taken from the first item only.
                if (i == 0) {
                    width = childSize[0];
                }
            }
        }
        switch (widthMode) {
            // Only EXACTLY changes the result; the other modes fall through to empty cases and
            // keep the summed size.
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        setMeasuredDimension(width, height);
    }

    private void measureItem(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] sizes) {
        // Positions outside the item count leave sizes untouched.
        if (position < getItemCount()) {
            try {
                // Each position is measured with its own view.
                View view = recycler.getViewForPosition(position);
                if (view != null) {
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                    // The manager's padding is subtracted, and the child's own layout width and
                    // height decide the final spec.
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                            getPaddingLeft() + getPaddingRight(), p.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                            getPaddingTop() + getPaddingBottom(), p.height);
                    view.measure(childWidthSpec, childHeightSpec);
                    // Margins are added so the sums cover the space each item takes up.
                    sizes[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    sizes[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                    // The view goes back to the recycler at once, so layout can reuse it.
                    recycler.recycleView(view);
                }
            } catch (Exception e) {
                // Any exception is only printed, and the previous values in sizes are used for
                // this item.
                e.printStackTrace();
            }
        }
    }
}
