/*
 * Wraps one remove-reaction request as a deferred Command. The factory captures the messenger,
 * peer, randomId and reaction text, and start passes them, with the caller's callback, to
 * Messenger.removeReaction.
 */
package im.actor.core;

import im.actor.core.entity.Peer;
import im.actor.core.viewmodel.Command;
import im.actor.core.viewmodel.CommandCallback;

final class MessengerRemoveReactionCommand implements Command {

    public static Command of(final Messenger messenger, final Peer peer, final long randomId, final String reaction) {
        return new MessengerRemoveReactionCommand(messenger, peer, randomId, reaction);
    }

    private final Messenger messenger;
    private final Peer peer;
    private final long randomId;
    private final String reaction;

    private MessengerRemoveReactionCommand(final Messenger messenger, final Peer peer, final long randomId, final String reaction) {
        this.messenger = messenger;
        this.peer = peer;
        this.randomId = randomId;
        this.reaction = reaction;
    }

    @Override
    public void start(CommandCallback callback) {
        // The arguments go out in the same order as in the add-reaction command. Repeated starts
        // send repeated removeReaction calls, because no state records a prior run.
        messenger.removeReaction(peer, randomId, reaction, callback);
    }
}
