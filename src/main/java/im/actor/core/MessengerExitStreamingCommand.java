/*
 * Defers a call to Messenger.exitStreaming for one int streamId. The factory stores the messenger
 * and the id, and start forwards them with the supplied callback.
 */
package im.actor.core;

import im.actor.core.viewmodel.Command;
import im.actor.core.viewmodel.CommandCallback;

final class MessengerExitStreamingCommand implements Command {

    public static Command of(final Messenger messenger, final int streamId) {
        return new MessengerExitStreamingCommand(messenger, streamId);
    }

    private final Messenger messenger;
    private final int streamId;

    private MessengerExitStreamingCommand(final Messenger messenger, final int streamId) {
        this.messenger = messenger;
        this.streamId = streamId;
    }

    @Override
    public void start(CommandCallback callback) {
        // The streamId is sent exactly as it was captured, with no range check. Each call to start
        // sends it again.
        messenger.exitStreaming(streamId, callback);
    }
}
