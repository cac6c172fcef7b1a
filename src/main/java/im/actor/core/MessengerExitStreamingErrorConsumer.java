/*
 * Adapts the untyped runtime Consumer to the static Messenger.onExitStreamingError handler,
 * keeping the CommandCallback that the failure must be passed to.
 */
package im.actor.core;

import im.actor.core.viewmodel.CommandCallback;
import im.actor.runtime.function.Consumer;

/**
 * Sends each failure for one bound callback to Messenger.onExitStreamingError.
 */
final class MessengerExitStreamingErrorConsumer implements Consumer {

    public static Consumer of(final CommandCallback callback) {
        return new MessengerExitStreamingErrorConsumer(callback);
    }

    private final CommandCallback callback;

    private MessengerExitStreamingErrorConsumer(final CommandCallback callback) {
        this.callback = callback;
    }

    @Override
    public void apply(Object value) {
        // Anything other than an Exception fails this cast with ClassCastException. A null value
        // reaches the handler as null.
        Messenger.onExitStreamingError(callback, (Exception) value);
    }
}
