/*
 * Adapts the untyped runtime Consumer to the static Messenger.onReEnterStreamingError handler,
 * carrying the CommandCallback that the failure must be reported to.
 */
package im.actor.core;

import im.actor.core.viewmodel.CommandCallback;
import im.actor.runtime.function.Consumer;

/**
 * Sends each failure for one bound callback to Messenger.onReEnterStreamingError.
 */
final class MessengerReEnterStreamingErrorConsumer implements Consumer {

    public static Consumer of(final CommandCallback callback) {
        return new MessengerReEnterStreamingErrorConsumer(callback);
    }

    private final CommandCallback callback;

    private MessengerReEnterStreamingErrorConsumer(final CommandCallback callback) {
        this.callback = callback;
    }

    @Override
    public void apply(Object value) {
        // If the value is not an Exception, the cast throws ClassCastException. If it is null, the
        // cast succeeds and null is handed on.
        Messenger.onReEnterStreamingError(callback, (Exception) value);
    }
}
