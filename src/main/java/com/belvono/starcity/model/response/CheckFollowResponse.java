/*
 * Reply carrying one flag that tells whether the other user follows the caller.
 */
package com.belvono.starcity.model.response;

public class CheckFollowResponse extends ServerResponse {

    public boolean IsYourFollower;

}
