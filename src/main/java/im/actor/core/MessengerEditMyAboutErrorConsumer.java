/*
 * Adapts the runtime's untyped Consumer interface to the static Messenger.onEditMyAboutError
 * handler, keeping the CommandCallback that a failure must be reported to.
 */
package im.actor.core;

import im.actor.core.viewmodel.CommandCallback;
import im.actor.runtime.function.Consumer;

/**
 * Sends each failure for one bound callback to Messenger.onEditMyAboutError.
 */
final class MessengerEditMyAboutErrorConsumer implements Consumer {

    public static Consumer of(final CommandCallback callback) {
        return new MessengerEditMyAboutErrorConsumer(callback);
    }

    private final CommandCallback callback;

    private MessengerEditMyAboutErrorConsumer(final CommandCallback callback) {
        this.callback = callback;
    }

    @Override
    public void apply(Object value) {
        // The delivered value must be an Exception, or the cast throws ClassCastException. A null
        // value passes the cast and reaches the handler as null.
        Messenger.onEditMyAboutError(callback, (Exception) value);
    }
}
