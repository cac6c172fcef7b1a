/*
 * Draws a horizontal row of page dots. setPageNum rebuilds the row with one white dot per page.
 * selectPage then paints the dot at the given index green and the rest white. selectPage only
 * recolours dots that exist, so it has no effect before setPageNum.
 */
package com.belvono.starcity.ui.tab.message.chat.inputbar;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.belvono.starcity.R;

import im.actor.sdk.util.Screen;

public class RecyclerPagerIndicator extends LinearLayout {

    /**
     * Width and height of each dot in pixels, derived from 7dp.
     */
    private int dotSize;

    public RecyclerPagerIndicator(Context context) {
        // Chains through the two-argument constructor to the three-argument one, so dotSize is set
        // whichever constructor is used.
        this(context, null);
    }

    public RecyclerPagerIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dotSize = Screen.dp(7);
    }

    public RecyclerPagerIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setPageNum(int num) {
        // Clears the old dots first, so calling this again with a new count leaves exactly num
        // dots.
        removeAllViews();

        int margin = Screen.dp(1);
        for (int i = 0; i < num; i++) {
            View view = new View(getContext());
            view.setBackgroundResource(R.drawable.shape_dot_white);
            // Passing a width and height makes addView create LinearLayout params, which the cast
            // below relies on. Margins of 1dp on each side leave a 2dp gap between neighbouring
            // dots.
            addView(view, dotSize, dotSize);
            LayoutParams params = (LayoutParams) view.getLayoutParams();
            params.setMargins(margin, 0, margin, 0);
        }
    }

    /**
     * A position outside 0 to getChildCount() minus 1 leaves every dot white.
     */
    public void selectPage(int position) {
        for (int idx = 0; idx < getChildCount(); idx++) {
            View v = getChildAt(idx);
            if (v != null) {
                if (position == idx) {
                    v.setBackgroundResource(R.drawable.shape_dot_green);
                } else {
                    v.setBackgroundResource(R.drawable.shape_dot_white);
                }
            }
        }
    }
}
