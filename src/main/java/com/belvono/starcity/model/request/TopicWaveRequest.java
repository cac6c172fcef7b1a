/*
 * Fixes a page size, an offset and a topic id at construction, in that argument order.
 */
package com.belvono.starcity.model.request;

public class TopicWaveRequest {
    private int Limit;
    private int Start;
    private int TopicId;

    public TopicWaveRequest(int limit, int start, int topic_id) {
        Limit = limit;
        Start = start;
        TopicId = topic_id;
    }
}
