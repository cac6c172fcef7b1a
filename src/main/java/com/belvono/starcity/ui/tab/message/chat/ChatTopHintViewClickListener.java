/*
 * Forwards clicks to ChatTopHintView.dismissHint, passing the clicked view along with the call.
 */
package com.belvono.starcity.ui.tab.message.chat;

import android.view.View;

/**
 * Dismisses the hint.
 */
final class ChatTopHintViewClickListener implements View.OnClickListener {

    private final ChatTopHintView view;

    private ChatTopHintViewClickListener(final ChatTopHintView view) {
        this.view = view;
    }

    public static View.OnClickListener create(final ChatTopHintView view) {
        return new ChatTopHintViewClickListener(view);
    }

    private static View.OnClickListener createInternal(final ChatTopHintView view) {
        return new ChatTopHintViewClickListener(view);
    }

    @Override
    public void onClick(final View closeBtn) {
        // The clicked View is passed as the argument rather than ignored, so dismissHint receives
        // the exact view that was tapped.
        view.dismissHint(closeBtn);
    }

}
