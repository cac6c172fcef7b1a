package im.actor.core.modules.messaging;

/**
 * Wraps loadMoreDialogs as a Runnable so it can run later or on another executor.
 */
final
/* synthetic */class MessagesModule$$Lambda$30 implements Runnable {
    private final MessagesModule arg$1;

    private MessagesModule$$Lambda$30(MessagesModule messagesModule) {
        this.arg$1 = messagesModule;
    }

    @Override
    public void run() {
        // Takes no arguments, so every run uses the module's state at that moment.
        this.arg$1._lambda$loadMoreDialogs$29();
    }

    private static Runnable get$Lambda(MessagesModule messagesModule) {
        return new MessagesModule$$Lambda$30(messagesModule);
    }

    public static Runnable lambdaFactory$(MessagesModule messagesModule) {
        return new MessagesModule$$Lambda$30(messagesModule);
    }
}
