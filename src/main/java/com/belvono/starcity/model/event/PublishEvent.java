/*
 * Records the topic and transit ids of a published item; receivers test each id separately with
 * the two matching methods.
 */
package com.belvono.starcity.model.event;

/**
 * Publish success event
 */
public class PublishEvent {
    private int topicId;
    private int transitId;

    public PublishEvent(int topicId, int transitId) {
        this.topicId = topicId;
        this.transitId = transitId;
    }

    public boolean isSameTopic(int otherTopicId) {
        return topicId == otherTopicId;
    }

    public boolean isSameTransit(int otherTransitId) {
        return transitId == otherTransitId;
    }

}
