/*
 * An event bus event with no payload, whose getType and toString both return the same fixed type
 * string.
 */
package im.actor.core.events;

import im.actor.runtime.eventbus.Event;

public class DialogNewMessageUpdated extends Event {
    public static final String EVENT = "dialog_new_message_update";


    @Override
    public String getType() {
        return EVENT;
    }

    @Override
    public String toString() {
        return EVENT;
    }
}
