/*
 * Defers a call to Messenger.findPeersByType. The factory captures the messenger and a
 * PeerSearchType value, and start forwards that value with the callback supplied to it.
 */
package im.actor.core;

import im.actor.core.entity.PeerSearchType;
import im.actor.core.viewmodel.Command;
import im.actor.core.viewmodel.CommandCallback;

final class MessengerFindPeersByTypeCommand implements Command {

    public static Command of(final Messenger messenger, final PeerSearchType type) {
        return new MessengerFindPeersByTypeCommand(messenger, type);
    }

    private final Messenger messenger;
    private final PeerSearchType type;

    /**
     * The type is stored without checks in a final field, so a given instance always searches by
     * the same type.
     */
    private MessengerFindPeersByTypeCommand(final Messenger messenger, final PeerSearchType type) {
        this.messenger = messenger;
        this.type = type;
    }

    @Override
    public void start(CommandCallback callback) {
        messenger.findPeersByType(type, callback);
    }
}
