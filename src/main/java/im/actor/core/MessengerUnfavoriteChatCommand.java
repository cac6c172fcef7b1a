/*
 * Defers a call to Messenger.unfavoriteChat for one peer. The factory stores the messenger and
 * peer, and start forwards the peer with the callback it is given.
 */
package im.actor.core;

import im.actor.core.entity.Peer;
import im.actor.core.viewmodel.Command;
import im.actor.core.viewmodel.CommandCallback;

final class MessengerUnfavoriteChatCommand implements Command {

    public static Command of(final Messenger messenger, final Peer peer) {
        return new MessengerUnfavoriteChatCommand(messenger, peer);
    }

    private final Messenger messenger;
    private final Peer peer;

    /**
     * The private constructor leaves the factory as the only way to create one, and both fields
     * are final.
     */
    private MessengerUnfavoriteChatCommand(final Messenger messenger, final Peer peer) {
        this.messenger = messenger;
        this.peer = peer;
    }

    @Override
    public void start(CommandCallback callback) {
        messenger.unfavoriteChat(peer, callback);
    }
}
