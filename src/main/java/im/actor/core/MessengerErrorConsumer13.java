package im.actor.core;

import im.actor.core.viewmodel.CommandCallback;
import im.actor.runtime.function.Consumer;

/**
 * Sends each failure for one bound callback to Messenger.onError13.
 */
final class MessengerErrorConsumer13 implements Consumer {

    public static Consumer of(final CommandCallback callback) {
        return new MessengerErrorConsumer13(callback);
    }

    private final CommandCallback callback;

    private MessengerErrorConsumer13(final CommandCallback callback) {
        this.callback = callback;
    }

    @Override
    public void apply(Object value) {
        // A non-Exception value throws ClassCastException here, while null passes the cast.
        Messenger.onError13(callback, (Exception) value);
    }
}
