/*
 * A clickable cell that inflates its layout and, on tap, asks the attached GiftControlView to open
 * the peer profile; taps do nothing until setGiftControlView is called.
 */
package com.belvono.starcity.im.gift.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.belvono.starcity.R;

public class RPItemView extends FrameLayout implements View.OnClickListener{
    private GiftControlView giftControlView;

    public RPItemView(@NonNull Context context) {
        this(context, null);
    }

    public RPItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RPItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.view_red_package_item_layout, this);

        // Registers itself as the click handler, so the whole cell is the touch target.
        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (giftControlView != null) {
            giftControlView.openPeerProfile();
        }
    }

    /**
     * Passing null here turns taps back into no-ops.
     */
    public void setGiftControlView(GiftControlView giftControlView) {
        this.giftControlView = giftControlView;
    }
}
