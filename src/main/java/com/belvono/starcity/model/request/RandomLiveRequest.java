/*
 * Carries a single anchor id passed to the constructor, with no way to change it afterwards.
 */
package com.belvono.starcity.model.request;

public class RandomLiveRequest {
    private int CurrentAnchorID;

    public RandomLiveRequest(int anchorId) {
        this.CurrentAnchorID = anchorId;
    }
}
