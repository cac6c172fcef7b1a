/*
 * Reply with one flag for whether new feed items exist.
 */
package com.belvono.starcity.model.response;

public class NewFollowFeedResponse {

    private boolean HaveNewFeed;

    public boolean isHaveNewFeed() {
        return HaveNewFeed;
    }

}
