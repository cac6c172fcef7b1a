/*
 * Adapts a view click to EmoticonViewHolder.onBubbleClick, passing the clicked view through; the
 * private constructor leaves create as the only way to build it.
 */
package com.belvono.starcity.ui.tab.message.chat.bubble;

import android.view.View;

final class BubbleClickListener implements View.OnClickListener {

    private final EmoticonViewHolder target;

    private BubbleClickListener(EmoticonViewHolder target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        target.onBubbleClick(view);
    }

    public static View.OnClickListener create(EmoticonViewHolder target) {
        return new BubbleClickListener(target);
    }
}
