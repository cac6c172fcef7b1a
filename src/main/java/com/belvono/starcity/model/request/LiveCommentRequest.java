/*
 * Pairs a live id with comment text, both set in the constructor.
 */
package com.belvono.starcity.model.request;

public class LiveCommentRequest {
    private int LiveID;
    private String Content;

    public LiveCommentRequest(int liveID, String content) {
        LiveID = liveID;
        Content = content;
    }
}
