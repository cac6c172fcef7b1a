/*
 * An event bus event carrying a level number and two strings, payload and congratulations. All
 * three are set at construction and afterwards are only read through getters.
 */
package im.actor.core.events;

import im.actor.runtime.eventbus.Event;

public class UserLevelChanged extends Event {
    public static final String EVENT = "user_level_changed";

    private int level;
    private String payload;
    private String congratulations;

    public UserLevelChanged(int level, String payload, String congratulations) {
        this.level = level;
        this.payload = payload;
        this.congratulations = congratulations;
    }

    public int getLevel() {
        return level;
    }

    public String getPayload() {
        return payload;
    }

    public String getCongratulations() {
        return congratulations;
    }

    @Override
    public String getType() {
        return EVENT;
    }

    @Override
    public String toString() {
        // Unlike the connection event, this output leaves out the level, payload and
        // congratulations and prints only the type string.
        return EVENT;
    }
}
