/*
 * Defers a call to MessagesModule.doLoadMoreArchivedDialogs as a Runnable. The module, the init
 * flag and the RpcCallback are captured when it is built, so the call can run later, on whatever
 * thread or queue runs it, with those values unchanged.
 */
package im.actor.core.modules.messaging;

import im.actor.core.network.RpcCallback;

final
class LoadMoreArchivedDialogsRunnable implements Runnable {
    private final MessagesModule module;
    /**
     * Passed through as the first argument of doLoadMoreArchivedDialogs; what it changes is up to
     * the module.
     */
    private final boolean init;
    private final RpcCallback rpcCallback;

    private LoadMoreArchivedDialogsRunnable(MessagesModule messagesModule, boolean flag, RpcCallback rpcCallback) {
        this.module = messagesModule;
        this.init = flag;
        this.rpcCallback = rpcCallback;
    }

    @Override
    public void run() {
        this.module.doLoadMoreArchivedDialogs(this.init, this.rpcCallback);
    }

    private static Runnable create(MessagesModule messagesModule, boolean flag, RpcCallback rpcCallback) {
        return new LoadMoreArchivedDialogsRunnable(messagesModule, flag, rpcCallback);
    }

    public static Runnable of(MessagesModule messagesModule, boolean flag, RpcCallback rpcCallback) {
        return new LoadMoreArchivedDialogsRunnable(messagesModule, flag, rpcCallback);
    }
}
