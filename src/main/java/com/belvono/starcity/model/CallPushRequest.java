/*
 * Stores the callee ids; the constructor leaves GroupId at 0.
 */
package com.belvono.starcity.model;

public class CallPushRequest {
    private int[] Callees;
    private int GroupId;
    public CallPushRequest(int[] targetUserIds) {
        Callees = targetUserIds;
    }
}
