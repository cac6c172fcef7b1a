/*
 * Reply to a follow action, flagging whether a new friend was made.
 */
package com.belvono.starcity.model.response;

public class FollowOrNotResponse extends ServerResponse {

    private boolean NewFriendMade;

    public boolean isNewFriendMade() {
        return NewFriendMade;
    }
}
