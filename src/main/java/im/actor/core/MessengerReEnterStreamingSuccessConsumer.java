/*
 * Adapts the untyped runtime Consumer to the static Messenger.onReEnterStreamingSuccess handler,
 * carrying the CommandCallback that should be told of the result.
 */
package im.actor.core;

import im.actor.core.viewmodel.CommandCallback;
import im.actor.runtime.function.Consumer;

/**
 * Sends each result for one bound callback to Messenger.onReEnterStreamingSuccess.
 */
final class MessengerReEnterStreamingSuccessConsumer implements Consumer {

    public static Consumer of(final CommandCallback callback) {
        return new MessengerReEnterStreamingSuccessConsumer(callback);
    }

    private final CommandCallback callback;

    private MessengerReEnterStreamingSuccessConsumer(final CommandCallback callback) {
        this.callback = callback;
    }

    @Override
    public void apply(Object value) {
        // Narrows the value to the runtime's Void message type. Any other type throws
        // ClassCastException, and null passes through to the handler.
        Messenger.onReEnterStreamingSuccess(callback, (im.actor.runtime.actors.messages.Void) value);
    }
}
