package im.actor.core;

import im.actor.core.viewmodel.CommandCallback;
import im.actor.runtime.function.Consumer;

/**
 * Sends each failure for one bound callback to Messenger.onError1.
 */
final class MessengerErrorConsumer1 implements Consumer {

    public static Consumer of(final CommandCallback callback) {
        return new MessengerErrorConsumer1(callback);
    }

    private final CommandCallback callback;

    private MessengerErrorConsumer1(final CommandCallback callback) {
        this.callback = callback;
    }

    @Override
    public void apply(Object value) {
        // A non-Exception value throws ClassCastException; null passes the cast.
        Messenger.onError1(callback, (Exception) value);
    }
}
