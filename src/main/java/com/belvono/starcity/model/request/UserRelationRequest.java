/*
 * Targets a user with an optional message; the one-argument constructor leaves Message null.
 */
package com.belvono.starcity.model.request;

public class UserRelationRequest {
    private int TargetUserID;
    private String Message;

    public UserRelationRequest(String msg, int userId) {
        this.Message = msg;
        this.TargetUserID = userId;
    }


    public UserRelationRequest(int userId) {
        this.TargetUserID = userId;
    }
}
