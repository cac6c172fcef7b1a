/*
 * Defers a call to Messenger.editMyName. The factory captures the messenger and the new name, and
 * start forwards that name with the callback it is given.
 */
package im.actor.core;

import im.actor.core.viewmodel.Command;
import im.actor.core.viewmodel.CommandCallback;

final class MessengerEditMyNameCommand implements Command {

    public static Command of(final Messenger messenger, final String name) {
        return new MessengerEditMyNameCommand(messenger, name);
    }

    private final Messenger messenger;
    private final String name;

    private MessengerEditMyNameCommand(final Messenger messenger, final String name) {
        this.messenger = messenger;
        this.name = name;
    }

    @Override
    public void start(CommandCallback callback) {
        // No state guards against reuse, so starting the same instance twice sends the same name
        // twice.
        messenger.editMyName(name, callback);
    }
}
