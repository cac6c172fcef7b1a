/*
 * Carries a target user id and optionally a bill id; the one-argument constructor leaves BillID at
 * its default of 0.
 */
package com.belvono.starcity.model.request;

public class DirectlyChatBillRequest {
    private int BillID;
    private int TargetUserID;

    public DirectlyChatBillRequest(int billID, int targetUserID) {
        BillID = billID;
        TargetUserID = targetUserID;
    }

    public DirectlyChatBillRequest(int targetUserID) {
        TargetUserID = targetUserID;
    }
}
