/*
 * Carries the id of the user to update, read through getUpdateUserId.
 */
package com.belvono.starcity.model.event;

/**
 * @discription 动态Wave 关系回复event
 */
public class WaveReplyRelationEvent {
    private int updateUserId;

    public WaveReplyRelationEvent(int id) {
        updateUserId = id;
    }

    public int getUpdateUserId() {
        return updateUserId;
    }
}
