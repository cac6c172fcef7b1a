/*
 * Shows up to four picture children as one square cell or as a grid of square cells, two per row.
 * setPicsData loads each image URL into the child with the same index and hides the rest. Those
 * visibility changes drive onMeasure, which counts visible children to pick the cell size and one
 * or two rows, and onLayout, which places the visible children in order into the slots.
 */
package com.belvono.starcity.ui.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.model.Image;

import im.actor.sdk.util.Screen;

import java.util.List;

public class PicsGridLayout extends ViewGroup {

    /**
     * Space in pixels between the two columns and between the two rows.
     */
    private static final int GAP = Screen.dp(4);

    private int cellWidth;
    private int cellHeight;
    /**
     * Counts all children, visible or not; refreshed in onMeasure and setPicsData.
     */
    private int childCount;

    public PicsGridLayout(Context context) {
        this(context, null);
    }

    public PicsGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PicsGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        childCount = getChildCount();

        int validChildCount = 0;
        for (int i = 0;i < childCount; i++) {
            if (getChildAt(i).getVisibility() == View.VISIBLE) {
                validChildCount++;
            }
        }

        // A single visible picture gets one larger cell, e.g. width 1000 on a 1080 px screen gives
        // min(1000, 540) = 540 square.
        if (validChildCount == 1) {
            cellWidth = Math.min(width, Screen.getWidth()/2);
            cellHeight = cellWidth;
        } else {
            // two square cells per row with a gap between them
            cellWidth = (width - GAP) / 2;
            // E.g. width 808 with GAP 8 gives 400 by 400 cells; zero visible children also take
            // this branch.
            cellHeight = cellWidth;
        }

        for (int i = 0; i < childCount; i++) {
            if (getChildAt(i).getVisibility() != View.VISIBLE) {
                continue;
            }
            int childWidthSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
            int childHeightSpec = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY);
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }

        int height = cellHeight;
        // Up to two visible pictures fit in one row; three or four add a second row plus the gap,
        // e.g. 400*2+8 = 808.
        if (validChildCount > 2) height = height*2 + GAP;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int slot = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }

            // Positions are fixed for visible slots 0–3; visible children past slot 3 get no layout.
            if (slot == 0) {
                child.layout(0, 0, cellWidth, cellHeight);
            } else if (slot == 1) {
                child.layout(cellWidth+GAP, 0, cellWidth*2+GAP, cellHeight);
            } else if (slot == 2) {
                child.layout(0, cellHeight+GAP, cellWidth, cellHeight*2+GAP);
            } else if (slot == 3) {
                child.layout(cellWidth+GAP, cellHeight+GAP, cellWidth*2+GAP, cellHeight*2+GAP);
            }
            slot++;
        }
    }

    public void setPicsData(List<Image> picsData) {
        // childCount is refreshed here so children are updated even before the first measure pass.
        childCount = getChildCount();
        int finalSize = picsData.size() > childCount ? childCount : picsData.size();

        for (int i = 0; i < childCount; i++) {
            // Every child must be a SimpleDraweeView, or this cast throws.
            SimpleDraweeView pic = (SimpleDraweeView) getChildAt(i);
            if (pic == null) {
                continue;
            }
            // List index i feeds child i. A null or empty-URL entry hides its child, and because
            // onLayout packs visible children, later pictures move up a slot: with URLs only at 0
            // and 2, children 0 and 2 fill slots 0 and 1.
            if (i < finalSize) {
                Image image = picsData.get(i);
                if (image == null || TextUtils.isEmpty(image.URL)) {
                    pic.setVisibility(View.GONE);
                } else {
                    pic.setImageURI(Uri.parse(image.URL));
                    pic.setVisibility(View.VISIBLE);
                }
            } else {
                pic.setVisibility(View.GONE);
            }
        }

        // Needed because the visible count sets both the cell size and the height.
        requestLayout();
    }
}
