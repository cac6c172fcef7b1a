/*
 * Defers a call to Messenger.findPeersByQuery. The factory stores the messenger and the query
 * string, and start forwards that string with the callback it receives.
 */
package im.actor.core;

import im.actor.core.viewmodel.Command;
import im.actor.core.viewmodel.CommandCallback;

final class MessengerFindPeersByQueryCommand implements Command {

    public static Command of(final Messenger messenger, final String query) {
        return new MessengerFindPeersByQueryCommand(messenger, query);
    }

    private final Messenger messenger;
    private final String query;

    private MessengerFindPeersByQueryCommand(final Messenger messenger, final String query) {
        this.messenger = messenger;
        this.query = query;
    }

    @Override
    public void start(CommandCallback callback) {
        // The query is passed on exactly as captured. Empty or null strings are not filtered here.
        messenger.findPeersByQuery(query, callback);
    }
}
