package im.actor.core.modules.messaging;

import im.actor.core.network.RpcCallback;

/**
 * Wraps loadMoreArchivedDialogs as a Runnable. The flag and callback are fixed when the instance
 * is built.
 */
final
/* synthetic */class MessagesModule$$Lambda$31 implements Runnable {
    private final MessagesModule arg$1;
    private final boolean arg$2;
    private final RpcCallback arg$3;

    private MessagesModule$$Lambda$31(MessagesModule messagesModule, boolean flag, RpcCallback rpcCallback) {
        this.arg$1 = messagesModule;
        this.arg$2 = flag;
        this.arg$3 = rpcCallback;
    }

    @Override
    public void run() {
        // The flag is copied at creation, so later changes by the caller have no effect on this
        // run.
        this.arg$1._lambda$loadMoreArchivedDialogs$30(this.arg$2, this.arg$3);
    }

    private static Runnable get$Lambda(MessagesModule messagesModule, boolean flag, RpcCallback rpcCallback) {
        return new MessagesModule$$Lambda$31(messagesModule, flag, rpcCallback);
    }

    public static Runnable lambdaFactory$(MessagesModule messagesModule, boolean flag, RpcCallback rpcCallback) {
        return new MessagesModule$$Lambda$31(messagesModule, flag, rpcCallback);
    }
}
