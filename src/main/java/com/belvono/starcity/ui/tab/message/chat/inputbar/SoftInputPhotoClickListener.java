/*
 * Click listener that hands every click on its view, with that view, to
 * MessageSoftInputLayout.onPhotoButtonClick; the private constructor leaves create as the only way
 * to build one.
 */
package com.belvono.starcity.ui.tab.message.chat.inputbar;

import android.view.View;

final class SoftInputPhotoClickListener implements View.OnClickListener {

    private final MessageSoftInputLayout layout;

    private SoftInputPhotoClickListener(MessageSoftInputLayout layout) {
        this.layout = layout;
    }

    public static View.OnClickListener create(MessageSoftInputLayout layout) {
        return new SoftInputPhotoClickListener(layout);
    }

    @Override
    public void onClick(View v) {
        layout.onPhotoButtonClick(v);
    }
}
