/*
 * Wraps only the target user's int id, set once in the constructor.
 */
package com.belvono.starcity.model.request;

/**
 * 检查是不是对方关注了你 request
 */
public class CheckFollowRequest {
    private int TargetUserID;

    public CheckFollowRequest(int targetUserID) {
        TargetUserID = targetUserID;
    }
}
