/*
 * Defers a call to Messenger.reEnterStreaming for one int streamId. The factory stores the
 * messenger and the id, and start forwards them with the callback it receives.
 */
package im.actor.core;

import im.actor.core.viewmodel.Command;
import im.actor.core.viewmodel.CommandCallback;

final class MessengerReEnterStreamingCommand implements Command {

    public static Command of(final Messenger messenger, final int streamId) {
        return new MessengerReEnterStreamingCommand(messenger, streamId);
    }

    private final Messenger messenger;
    private final int streamId;

    private MessengerReEnterStreamingCommand(final Messenger messenger, final int streamId) {
        this.messenger = messenger;
        this.streamId = streamId;
    }

    @Override
    public void start(CommandCallback callback) {
        // The id goes out unchanged, and each call to start issues another reEnterStreaming call
        // for that stream.
        messenger.reEnterStreaming(streamId, callback);
    }
}
