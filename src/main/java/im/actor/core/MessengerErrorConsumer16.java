package im.actor.core;

import im.actor.core.viewmodel.CommandCallback;
import im.actor.runtime.function.Consumer;

/**
 * Sends each failure for one bound callback to Messenger.onError16.
 */
final class MessengerErrorConsumer16 implements Consumer {

    public static Consumer of(final CommandCallback callback) {
        return new MessengerErrorConsumer16(callback);
    }

    private final CommandCallback callback;

    private MessengerErrorConsumer16(final CommandCallback callback) {
        this.callback = callback;
    }

    @Override
    public void apply(Object value) {
        // A non-Exception value throws ClassCastException here, while null passes the cast.
        Messenger.onError16(callback, (Exception) value);
    }
}
