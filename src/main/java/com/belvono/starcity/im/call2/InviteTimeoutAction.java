package com.belvono.starcity.im.call2;

import rx.functions.Action1;

/**
 * Timer callback bound to one channel owner id; the timer's Long tick is passed on, and
 * onInviteTimeout does not use it.
 */
final class InviteTimeoutAction implements Action1 {

    private final String ownerId;
    private final CallManager owner;

    private InviteTimeoutAction(CallManager owner, String ownerId) {
        this.owner = owner;
        this.ownerId = ownerId;
    }

    public static Action1 create(CallManager owner, String ownerId) {
        return new InviteTimeoutAction(owner, ownerId);
    }

    private static Action1 createCopy(CallManager owner, String ownerId) {
        return new InviteTimeoutAction(owner, ownerId);
    }

    @Override
    public void call(Object o) {
        owner.onInviteTimeout(ownerId, (Long) o);
    }
}
