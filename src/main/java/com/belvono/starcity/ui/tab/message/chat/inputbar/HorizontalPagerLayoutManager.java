/*
 * Lays out adapter items as horizontally scrolling pages of rows by columns cells, with each page
 * as wide as the view. onLayoutChildren computes every item's rectangle in unscrolled coordinates
 * and caches it in itemRects. layoutVisibleChildren then attaches only the items whose rectangle
 * overlaps the window shifted by scrollOffset. scrollHorizontallyBy keeps the offset between 0 and
 * maxScrollOffset, which is the left edge of the last page, and relies on the rectangles cached by
 * the last full layout.
 */
package com.belvono.starcity.ui.tab.message.chat.inputbar;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class HorizontalPagerLayoutManager extends RecyclerView.LayoutManager {

    private int widthUsed;
    private int heightUsed;
    private int rows = 0;
    private int columns = 0;
    /**
     * Counts the cells on one page. Rows and columns must both be non-zero, because layout divides
     * by each of them and by this product.
     */
    private int pageSize = 0;
    /**
     * Maps each adapter position to its Rect. A Rect is reused across layouts when one already
     * exists for that position.
     */
    private SparseArray<Rect> itemRects = new SparseArray<>();
    private int scrollOffset = 0;
    private int maxScrollOffset = 0;

    public HorizontalPagerLayoutManager(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
        this.pageSize = rows * columns;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return null;
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        //We have nothing to show for an empty data set but clear any existing views
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);

            return;
        }

        // Skips pre-layout passes; the cached rectangles are rebuilt only in the real layout pass.
        if (state.isPreLayout()) {
            return;
        }

        int itemWidth = getWidth() / columns;
        int itemHeight = getHeight() / rows;

        // This is the space that measureChildWithMargins treats as taken by the other cells,
        // leaving about one cell for the child. With 4 columns on a view 1080 wide, itemWidth is
        // 270 and widthUsed is 810.
        widthUsed = ((columns - 1) * itemWidth);
        heightUsed = ((rows - 1) * itemHeight);

        // Rounds the page count up. 10 items with a page size of 8 give 1 + 1 = 2 pages, so
        // maxScrollOffset is one view width, the left edge of page 2.
        int totalPages = getItemCount() / pageSize + (getItemCount() % pageSize == 0 ? 0 : 1);
        maxScrollOffset = (totalPages - 1) * getWidth();

        //First calculate each items location on the view
        detachAndScrapAttachedViews(recycler);

        int currentAdapterPosition;
        //Iterate over each page
        int itemCount = getItemCount();
        for (int p = 0; p < totalPages; p++) {
            //Within each page find each row
            for (int r = 0; r < rows; r++) {
                //And each column
                for (int c = 0; c < columns; c++) {
                    currentAdapterPosition = (p * pageSize) + (r * columns) + c;
                    // Once the position passes the last item, all three counters are pushed to
                    // their limits so every loop ends after this break.
                    if (currentAdapterPosition == itemCount) {
                        c = columns;
                        r = rows;
                        p = totalPages;
                        break;
                    }

                    try {
                        //Store the positions each view should have
                        View view = recycler.getViewForPosition(currentAdapterPosition);
                        addView(view);
                        measureChildWithMargins(view, widthUsed, heightUsed);

                        int decoratedChildWidth = getDecoratedMeasuredWidth(view);
                        int decoratedChildHeight = getDecoratedMeasuredHeight(view);

                        Rect rect = itemRects.get(currentAdapterPosition);

                        if (rect == null) {
                            rect = new Rect();
                        }

                        int topOffset = (r * itemHeight);
                        // Each page starts one full view width to the right of the previous page.
                        // With a width of 1080 and 4 columns, page 1 at column 2 starts at 1080 +
                        // 540 = 1620.
                        int leftOffset = (getWidth() * p) + (c * itemWidth);

                        rect.set(
                                leftOffset,
                                topOffset,
                                leftOffset + decoratedChildWidth,
                                topOffset + decoratedChildHeight
                        );

                        itemRects.put(currentAdapterPosition, rect);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
            }

            //Recycle the views measured for this page
            removeAndRecycleAllViews(recycler);
        }

        //Finally, layout visible children
        layoutVisibleChildren(recycler, state);
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Lays out the children whose stored rects intersect the currently visible area.
     */
    private void layoutVisibleChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.isPreLayout()) {
            return;
        }
        //Clean up child views that are no longer visible
        Rect displayRect = new Rect(getPaddingLeft() + scrollOffset,
                getPaddingTop(),
                getWidth() - getPaddingLeft() - getPaddingRight() + scrollOffset,
                getHeight() - getPaddingTop() - getPaddingBottom()
        );

        //Retire any views that are off screen
        Rect childRect = new Rect();
        Rect rect;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            childRect.left = getDecoratedLeft(child);
            childRect.top = getDecoratedTop(child);
            childRect.right = getDecoratedRight(child);
            childRect.bottom = getDecoratedBottom(child);

            if (!Rect.intersects(displayRect, childRect)) {
                removeAndRecycleView(child, recycler);
            }
        }

        //Add views that scroll onscreen
        int adapterIndex;

        for (int i = 0; i < getItemCount(); i++) {
            adapterIndex = i;
            // Tests every item's cached rect against the window, which is in unscrolled
            // coordinates. A match is shifted left by scrollOffset into view coordinates: at
            // offset 1080, an item cached at left 1620 is laid out at 540.
            if (Rect.intersects(displayRect, itemRects.get(adapterIndex))) {
                View scrap = recycler.getViewForPosition(adapterIndex);
                addView(scrap);
                measureChildWithMargins(scrap, widthUsed, heightUsed);
                rect = itemRects.get(adapterIndex);
                layoutDecorated(scrap, rect.left - scrollOffset, rect.top, rect.right - scrollOffset, rect.bottom);
            }
        }
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        scrollOffset = 0;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scraps every child first; layoutVisibleChildren then re-adds the visible ones from the
        // cached rects.
        detachAndScrapAttachedViews(recycler);

        //Check for bounds
        int desiredOffset = scrollOffset + dx;
        // Keeps the offset within 0..maxScrollOffset. At offset 1000 with a maximum of 1080, a dx
        // of 200 becomes 80. The clamped dx is returned as the distance actually scrolled.
        if (desiredOffset > maxScrollOffset) {
            dx = maxScrollOffset - scrollOffset;
        } else if (desiredOffset < 0) {
            dx = 0 - scrollOffset;
        }

        scrollOffset += dx;
        offsetChildrenHorizontal(-dx);
        layoutVisibleChildren(recycler, state);
        return dx;
    }
}
