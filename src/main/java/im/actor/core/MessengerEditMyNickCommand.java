/*
 * Defers a call to Messenger.editMyNick. The factory captures the messenger and the nick string,
 * and start forwards that string with the callback it receives.
 */
package im.actor.core;

import im.actor.core.viewmodel.Command;
import im.actor.core.viewmodel.CommandCallback;

final class MessengerEditMyNickCommand implements Command {

    public static Command of(final Messenger messenger, final String nick) {
        return new MessengerEditMyNickCommand(messenger, nick);
    }

    private final Messenger messenger;
    private final String nick;

    private MessengerEditMyNickCommand(final Messenger messenger, final String nick) {
        this.messenger = messenger;
        this.nick = nick;
    }

    @Override
    public void start(CommandCallback callback) {
        // Each call to start forwards again with the same nick, because no state marks the command
        // as started.
        messenger.editMyNick(nick, callback);
    }
}
