/*
 * Targets a user, optionally with a bill id; the one-argument constructor leaves BillID at 0 until
 * setBillID supplies it.
 */
package com.belvono.starcity.model.request;

public class SynastryBillRequest {
    private int BillID;
    private int ToUserId;

    public SynastryBillRequest(int userId) {
        this.ToUserId = userId;
    }

    public SynastryBillRequest(int billId, int userId) {
        this.BillID = billId;
        this.ToUserId = userId;
    }

    public void setBillID(int billId) {
        this.BillID = billId;
    }

    public int getToUserId() {
        return ToUserId;
    }
}
