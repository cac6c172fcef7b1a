/*
 * A FrameLayout whose only content is the emoticon pack search item layout, inflated into itself
 * when it is built; it holds no state and no logic.
 */
package com.belvono.starcity.ui.emoticon.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.belvono.starcity.R;

public class EmoticonPackSearchView extends FrameLayout {

    public EmoticonPackSearchView(@NonNull Context context) {
        this(context, null);
    }

    public EmoticonPackSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmoticonPackSearchView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The third argument attaches the inflated layout as a child of this frame. All three
        // constructors end here, so every construction path inflates it exactly once.
        inflate(context, R.layout.view_item_emoticon_pack_search, this);
    }
}
