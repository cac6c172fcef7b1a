/*
 * Defers a call to Messenger.findTextMessages. The factory captures the messenger, a peer and a
 * query string, and start forwards the peer and query, in that order, with the supplied callback.
 */
package im.actor.core;

import im.actor.core.entity.Peer;
import im.actor.core.viewmodel.Command;
import im.actor.core.viewmodel.CommandCallback;

final class MessengerFindTextMessagesCommand implements Command {

    public static Command of(final Messenger messenger, final Peer peer, final String query) {
        return new MessengerFindTextMessagesCommand(messenger, peer, query);
    }

    private final Messenger messenger;
    private final Peer peer;
    private final String query;

    /**
     * All three references are stored unchecked in final fields, so the search scope and query
     * cannot change after construction.
     */
    private MessengerFindTextMessagesCommand(final Messenger messenger, final Peer peer, final String query) {
        this.messenger = messenger;
        this.peer = peer;
        this.query = query;
    }

    @Override
    public void start(CommandCallback callback) {
        messenger.findTextMessages(peer, query, callback);
    }
}
