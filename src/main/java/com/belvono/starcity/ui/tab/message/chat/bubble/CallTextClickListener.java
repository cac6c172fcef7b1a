/*
 * Click listener that hands a tap on a service bubble to the holder's onCallTextClick, so the
 * holder posts the call event for its peer.
 */
package com.belvono.starcity.ui.tab.message.chat.bubble;

import android.view.View;

final class CallTextClickListener implements View.OnClickListener {
    private final ServiceMessageHolder holder;

    private CallTextClickListener(ServiceMessageHolder holder) {
        this.holder = holder;
    }

    public static View.OnClickListener create(ServiceMessageHolder holder) {
        return new CallTextClickListener(holder);
    }

    @Override
    public void onClick(View v) {
        holder.onCallTextClick(v);
    }
}
