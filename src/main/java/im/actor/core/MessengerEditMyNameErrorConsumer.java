/*
 * Bridges the untyped runtime Consumer to the static Messenger.onEditMyNameError handler, holding
 * the CommandCallback that the failure belongs to.
 */
package im.actor.core;

import im.actor.core.viewmodel.CommandCallback;
import im.actor.runtime.function.Consumer;

/**
 * Sends each failure for one bound callback to Messenger.onEditMyNameError.
 */
final class MessengerEditMyNameErrorConsumer implements Consumer {

    public static Consumer of(final CommandCallback callback) {
        return new MessengerEditMyNameErrorConsumer(callback);
    }

    private final CommandCallback callback;

    private MessengerEditMyNameErrorConsumer(final CommandCallback callback) {
        this.callback = callback;
    }

    @Override
    public void apply(Object value) {
        // A value that is not an Exception makes this cast throw ClassCastException. A null value
        // passes through to the handler.
        Messenger.onEditMyNameError(callback, (Exception) value);
    }
}
