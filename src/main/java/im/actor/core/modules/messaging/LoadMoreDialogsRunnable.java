/*
 * Defers MessagesModule.doLoadMoreDialogs as a Runnable bound to one module, so the load can be
 * posted and run later; each run calls the module once more.
 */
package im.actor.core.modules.messaging;

final
class LoadMoreDialogsRunnable implements Runnable {
    private final MessagesModule module;

    private LoadMoreDialogsRunnable(MessagesModule messagesModule) {
        this.module = messagesModule;
    }

    @Override
    public void run() {
        this.module.doLoadMoreDialogs();
    }

    private static Runnable create(MessagesModule messagesModule) {
        return new LoadMoreDialogsRunnable(messagesModule);
    }

    public static Runnable of(MessagesModule messagesModule) {
        return new LoadMoreDialogsRunnable(messagesModule);
    }
}
