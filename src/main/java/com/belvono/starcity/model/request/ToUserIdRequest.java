/*
 * Carries a target user id and signs that same id at construction.
 */
package com.belvono.starcity.model.request;

public class ToUserIdRequest extends SignatureRequest {
    private int ToUserID;

    public ToUserIdRequest(int toUserId) {
        this.ToUserID = toUserId;

        signatureRequest(toUserId);
    }

}
