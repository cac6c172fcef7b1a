/*
 * An event bus event carrying a single connected flag, set once in the constructor. toString
 * appends that flag in braces after the type string.
 */
package im.actor.core.events;

import im.actor.runtime.eventbus.Event;

public class ServerConnectStateChanged extends Event {
    public static final String EVENT = "connected_state_changed";

    private boolean isConnected;

    public ServerConnectStateChanged(boolean isConnected) {
        this.isConnected = isConnected;
    }

    public boolean isConnected() {
        return isConnected;
    }

    @Override
    public String getType() {
        return EVENT;
    }

    @Override
    public String toString() {
        // Produces, for example, connected_state_changed {true} when connected.
        return EVENT + " {" + isConnected + "}";
    }
}
