package im.actor.core.modules.messaging;

import im.actor.runtime.function.Consumer;

/**
 * Stateless error handler shared by all callers. It prints the stack trace and does nothing else.
 */
final
/* synthetic */class MessagesModule$$Lambda$12 implements Consumer {
    private static final MessagesModule$$Lambda$12 instance = new MessagesModule$$Lambda$12();

    private MessagesModule$$Lambda$12() {
    }

    @Override
    public void apply(Object obj) {
        ((Exception) obj).printStackTrace();
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }
}
