/*
 * Defers a call to Messenger.findAllLinks for one peer. The factory stores the messenger and peer,
 * and start forwards the peer with the callback passed to it.
 */
package im.actor.core;

import im.actor.core.entity.Peer;
import im.actor.core.viewmodel.Command;
import im.actor.core.viewmodel.CommandCallback;

final class MessengerFindAllLinksCommand implements Command {

    public static Command of(final Messenger messenger, final Peer peer) {
        return new MessengerFindAllLinksCommand(messenger, peer);
    }

    private final Messenger messenger;
    private final Peer peer;

    /**
     * The references are stored unchecked in final fields, so a null peer is only noticed, if at
     * all, once start runs.
     */
    private MessengerFindAllLinksCommand(final Messenger messenger, final Peer peer) {
        this.messenger = messenger;
        this.peer = peer;
    }

    @Override
    public void start(CommandCallback callback) {
        messenger.findAllLinks(peer, callback);
    }
}
