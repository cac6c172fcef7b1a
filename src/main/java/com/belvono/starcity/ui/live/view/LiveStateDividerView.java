/*
 * Inflates the divider layout into itself and does nothing else. The one- and two-argument
 * constructors chain to the three-argument one with null attributes and a zero default style, so
 * every construction path inflates.
 */
package com.belvono.starcity.ui.live.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.belvono.starcity.R;

public class LiveStateDividerView extends FrameLayout {

    public LiveStateDividerView(@NonNull Context context) {
        this(context, null);
    }

    public LiveStateDividerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveStateDividerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_item_live_state_divider, this);
    }
}
