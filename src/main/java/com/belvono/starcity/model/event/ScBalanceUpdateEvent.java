package com.belvono.starcity.model.event;

/**
 * Sc Balance Update Event
 */
public class ScBalanceUpdateEvent {
    public int scBalanceCount;

    /**
     * The count is stored as given, and negative values are not checked.
     */
    public ScBalanceUpdateEvent(int scBalanceCount) {
        this.scBalanceCount = scBalanceCount;
    }
}
