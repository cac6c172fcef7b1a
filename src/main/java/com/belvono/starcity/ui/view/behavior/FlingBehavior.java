/*
 * Adjusts how an AppBarLayout reacts to nested flings. onNestedPreScroll records the direction of
 * the latest scroll step in scrollingUp, and onNestedFling reads that flag. The fling's sign is
 * forced to match that direction. A ViewPager target is replaced by its on-screen page. An upward
 * fling on a RecyclerView is marked consumed once its first attached child sits beyond adapter
 * position 3. All of this is handed on to the base behavior.
 */
package com.belvono.starcity.ui.view.behavior;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class FlingBehavior extends AppBarLayout.Behavior {
    private final static int MIN_CHILD_POSITION = 3;
    private boolean scrollingUp;

    public FlingBehavior() {
        super();
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout,
                                 AppBarLayout child,
                                 View target,
                                 float velocityX,
                                 float velocityY,
                                 boolean consumed) {

        // Makes the velocity's sign agree with the last pre-scroll, and a zero velocity is left
        // alone. Example: velocityY 800 after a pre-scroll with dy -5 (scrollingUp false) becomes
        // -800.
        if ((velocityY > 0 && !scrollingUp) || (velocityY < 0 && scrollingUp)) {
            velocityY = velocityY * -1;
        }

        View childView = target;
        // For a ViewPager, the page currently shown on screen is used as the child view.
        if (target instanceof ViewPager) {
            final View currentPage = findCurrentPage((ViewPager) target);
            if (currentPage != null) {
                childView = currentPage;
            }
        }

        // for a fling toward the top, treat it as consumed while the first visible item is past MIN_CHILD_POSITION
        if (childView instanceof RecyclerView && velocityY < 0) {
            final RecyclerView recyclerView = (RecyclerView) childView;
            final View firstChild = recyclerView.getChildAt(0);
            final int childAdapterPosition = recyclerView.getChildAdapterPosition(firstChild);
            // Example: first attached child at adapter position 5 gives consumed true, and at
            // position 3 gives false, overriding whatever the caller passed in.
            consumed = childAdapterPosition > MIN_CHILD_POSITION;
        }
        return super.onNestedFling(coordinatorLayout, child, childView, velocityX, velocityY, consumed);
    }

    /**
     * Finds the non-decor child whose horizontal span holds the pager's visible centre, taking the
     * left edge as inclusive and the right edge as exclusive. Example: scrollX 1080 and width 1080
     * give centre 1620, which matches a page spanning 1080 to 2160. Returns null when no page
     * matches, and the caller then keeps the original target.
     */
    private static View findCurrentPage(ViewPager pager) {
        final int center = pager.getScrollX() + pager.getWidth() / 2;
        for (int i = 0; i < pager.getChildCount(); i++) {
            final View page = pager.getChildAt(i);
            if (((ViewPager.LayoutParams) page.getLayoutParams()).isDecor) {
                continue;
            }
            if (page.getLeft() <= center && center < page.getRight()) {
                return page;
            }
        }
        return null;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        // A dy of zero also counts as not scrolling up.
        scrollingUp = dy > 0;
    }
}
