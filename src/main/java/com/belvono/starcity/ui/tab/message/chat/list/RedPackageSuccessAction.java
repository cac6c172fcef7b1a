/*
 * Rx success callback that passes each emitted value to its RedPacketMessageFragment's
 * handleRedPackageResponse. Action1 is used raw, so the value arrives as Object and is cast, and
 * any other type would throw ClassCastException.
 */
package com.belvono.starcity.ui.tab.message.chat.list;

import com.belvono.starcity.model.response.RedPackageResponse;

import rx.functions.Action1;

final class RedPackageSuccessAction implements Action1 {

    private final RedPacketMessageFragment owner;

    private RedPackageSuccessAction(RedPacketMessageFragment owner) {
        this.owner = owner;
    }

    public static Action1 create(RedPacketMessageFragment owner) {
        return new RedPackageSuccessAction(owner);
    }

    @Override
    public void call(final Object response) {
        owner.handleRedPackageResponse((RedPackageResponse) response);
    }
}
