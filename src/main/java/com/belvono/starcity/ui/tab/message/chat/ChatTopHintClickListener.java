/*
 * Binds clicks to ChatTopHintView.sendGreeting using an index and name fixed at creation, so
 * separate listeners can carry different values for different views.
 */
package com.belvono.starcity.ui.tab.message.chat;

import android.view.View;

/**
 * Passes the clicked view with the stored index and name to {@link ChatTopHintView#sendGreeting}.
 */
final class ChatTopHintClickListener implements View.OnClickListener {

    /**
     * The hint view that receives sendGreeting. It is distinct from the clicked View passed to
     * onClick.
     */
    private final ChatTopHintView view;
    private final int index;
    private final String name;

    private ChatTopHintClickListener(final ChatTopHintView view,
                                     final int index,
                                     final String name) {
        this.view = view;
        this.index = index;
        this.name = name;
    }

    public static View.OnClickListener create(final ChatTopHintView view,
                                              final int index,
                                              final String name) {
        return new ChatTopHintClickListener(view, index, name);
    }

    private static View.OnClickListener createInternal(final ChatTopHintView view,
                                                       final int index,
                                                       final String name) {
        return new ChatTopHintClickListener(view, index, name);
    }

    @Override
    public void onClick(final View view) {
        // this.view is required because the parameter named view shadows the field. Without it,
        // the call would target the clicked android View, which has no sendGreeting.
        this.view.sendGreeting(index, name, view);
    }

}
