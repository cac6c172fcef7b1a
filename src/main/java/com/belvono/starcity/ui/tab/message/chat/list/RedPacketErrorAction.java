/*
 * Rx error callback that casts the received Object to Throwable and hands it to the fragment's
 * handleError, which clears the pending-check flag and shows a toast.
 */
package com.belvono.starcity.ui.tab.message.chat.list;

import rx.functions.Action1;

final class RedPacketErrorAction implements Action1 {

    private final RedPacketMessageFragment owner;

    private RedPacketErrorAction(RedPacketMessageFragment owner) {
        this.owner = owner;
    }

    public static Action1 create(RedPacketMessageFragment owner) {
        return new RedPacketErrorAction(owner);
    }

    @Override
    public void call(final Object throwable) {
        owner.handleError((Throwable) throwable);
    }
}
