/*
 * Defers a call to Messenger.editMyAbout. The factory captures the messenger and the new text, and
 * start forwards that text with whatever callback the caller supplies.
 */
package im.actor.core;

import im.actor.core.viewmodel.Command;
import im.actor.core.viewmodel.CommandCallback;

final class MessengerEditMyAboutCommand implements Command {

    public static Command of(final Messenger messenger, final String about) {
        return new MessengerEditMyAboutCommand(messenger, about);
    }

    private final Messenger messenger;
    private final String about;

    /**
     * The constructor is private, so the factory is the only way to build one, and callers see
     * only the Command type.
     */
    private MessengerEditMyAboutCommand(final Messenger messenger, final String about) {
        this.messenger = messenger;
        this.about = about;
    }

    @Override
    public void start(CommandCallback callback) {
        messenger.editMyAbout(about, callback);
    }
}
