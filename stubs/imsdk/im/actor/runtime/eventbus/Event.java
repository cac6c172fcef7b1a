// Part of the stand-in for the IM SDK: an event of the messenger's event bus.
package im.actor.runtime.eventbus;

public abstract class Event {
    public abstract String getType();
}
