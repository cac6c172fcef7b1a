package im.actor.core;

import im.actor.core.viewmodel.CommandCallback;
import im.actor.runtime.function.Consumer;

/**
 * Sends each failure for one bound callback to Messenger.onError7.
 */
final class MessengerErrorConsumer7 implements Consumer {

    public static Consumer of(final CommandCallback callback) {
        return new MessengerErrorConsumer7(callback);
    }

    private final CommandCallback callback;

    private MessengerErrorConsumer7(final CommandCallback callback) {
        this.callback = callback;
    }

    @Override
    public void apply(Object value) {
        // A non-Exception value throws ClassCastException; null passes the cast.
        Messenger.onError7(callback, (Exception) value);
    }
}
