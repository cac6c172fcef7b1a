/*
 * Click listener that hands a tap on the synastry hint to the holder's openSynastryPage, passing
 * the tapped view for its context.
 */
package com.belvono.starcity.ui.tab.message.chat.bubble;

import android.view.View;

final class SynastryClickListener implements View.OnClickListener {
    private final ServiceMessageHolder holder;

    private SynastryClickListener(ServiceMessageHolder holder) {
        this.holder = holder;
    }

    public static View.OnClickListener create(ServiceMessageHolder holder) {
        return new SynastryClickListener(holder);
    }

    @Override
    public void onClick(View v) {
        holder.openSynastryPage(v);
    }
}
