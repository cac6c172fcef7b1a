/*
 * Forwards clicks on the footer's history area to MyEmoticonPackFooterView.onHistoryClick, which
 * opens the pack history screen.
 */
package com.belvono.starcity.ui.emoticon.view;

import android.view.View;

final class FooterHistoryClickListener implements View.OnClickListener {

    private final MyEmoticonPackFooterView footer;

    private FooterHistoryClickListener(final MyEmoticonPackFooterView footer) {
        this.footer = footer;
    }

    public static View.OnClickListener create(MyEmoticonPackFooterView footer) {
        return new FooterHistoryClickListener(footer);
    }

    @Override
    public void onClick(final View view) {
        footer.onHistoryClick(view);
    }
}
