/*
 * A FrameLayout that inflates the match header layout into itself whichever constructor is used.
 * The shorter constructors chain to the three-argument one with a null attribute set and zero
 * default style.
 */
package com.belvono.starcity.ui.tab.explore.matching.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.belvono.starcity.R;

public class SearchMatchingView extends FrameLayout {

    public SearchMatchingView(Context context) {
        this(context, null);
    }

    public SearchMatchingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchMatchingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflateHeader(context);
    }

    private void inflateHeader(Context context) {
        // Passing this as the root attaches the inflated header as a child.
        inflate(context, R.layout.view_explore_match_header, this);

    }
}
