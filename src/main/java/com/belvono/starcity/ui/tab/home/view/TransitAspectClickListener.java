/*
 * Binds one TransitAspect to a click listener, so a click calls the chat view's openAspectDetail
 * with that aspect and the clicked view; each aspect needs its own instance, built only through
 * create.
 */
package com.belvono.starcity.ui.tab.home.view;

import android.view.View;

import com.belvono.starcity.model.transit.TransitAspect;

final class TransitAspectClickListener implements View.OnClickListener {
    private final TransitChatView chatView;
    private final TransitAspect aspect;

    private TransitAspectClickListener(TransitChatView chatView, TransitAspect aspect) {
        this.chatView = chatView;
        this.aspect = aspect;
    }

    public static View.OnClickListener create(TransitChatView chatView, TransitAspect aspect) {
        return new TransitAspectClickListener(chatView, aspect);
    }

    @Override
    public void onClick(View v) {
        chatView.openAspectDetail(aspect, v);
    }
}
