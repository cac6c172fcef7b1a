/*
 * Carries a bill id and signs that same id through SignatureRequest at construction.
 */
package com.belvono.starcity.model.request;

public class WechatInquireReceiptRequest extends SignatureRequest {
    private int SincoinBillID;

    public WechatInquireReceiptRequest(int billId) {
        this.SincoinBillID = billId;

        signatureRequest(billId);
    }

}
