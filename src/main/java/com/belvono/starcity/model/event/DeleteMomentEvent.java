package com.belvono.starcity.model.event;

/**
 * Moment deletion event class;
 */
public class DeleteMomentEvent {
    public int momentId;

    /**
     * Only the moment id is carried, so receivers remove the matching items themselves.
     */
    public DeleteMomentEvent(int mid) {
        momentId = mid;
    }
}
