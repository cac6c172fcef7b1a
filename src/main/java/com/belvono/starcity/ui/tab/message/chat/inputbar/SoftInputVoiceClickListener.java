package com.belvono.starcity.ui.tab.message.chat.inputbar;

import android.view.View;

/**
 * Click listener that forwards every click, with the clicked view, to the layout's location button
 * handler.
 */
final class SoftInputVoiceClickListener implements View.OnClickListener {

    private final MessageSoftInputLayout layout;

    private SoftInputVoiceClickListener(MessageSoftInputLayout layout) {
        this.layout = layout;
    }

    public static View.OnClickListener create(MessageSoftInputLayout layout) {
        return new SoftInputVoiceClickListener(layout);
    }

    @Override
    public void onClick(View v) {
        layout.onLocationButtonClick(v);
    }
}
