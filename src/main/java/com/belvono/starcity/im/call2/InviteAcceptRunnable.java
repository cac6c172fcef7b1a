package com.belvono.starcity.im.call2;

/**
 * Posted 500 ms after an incoming invite is taken to open the answer screen; onInviteEndByPeer
 * removes it if the caller cancels first.
 */
final class InviteAcceptRunnable implements Runnable {

    private final String account;
    private final String channelId;
    private final CallManager owner;

    private InviteAcceptRunnable(CallManager owner, String account, String channelId) {
        this.owner = owner;
        this.account = account;
        this.channelId = channelId;
    }

    public static Runnable create(CallManager owner, String account, String channelId) {
        return new InviteAcceptRunnable(owner, account, channelId);
    }

    private static Runnable createCopy(CallManager owner, String account, String channelId) {
        return new InviteAcceptRunnable(owner, account, channelId);
    }

    @Override
    public void run() {
        owner.startCallActivity(account, channelId);
    }
}
