package im.actor.core;

import im.actor.core.viewmodel.CommandCallback;
import im.actor.runtime.function.Consumer;

/**
 * Sends each failure for one bound callback to Messenger.onError4.
 */
final class MessengerErrorConsumer4 implements Consumer {

    public static Consumer of(final CommandCallback callback) {
        return new MessengerErrorConsumer4(callback);
    }

    private final CommandCallback callback;

    private MessengerErrorConsumer4(final CommandCallback callback) {
        this.callback = callback;
    }

    @Override
    public void apply(Object value) {
        // A non-Exception value throws ClassCastException; null passes the cast.
        Messenger.onError4(callback, (Exception) value);
    }
}
