/*
 * Bill subtype that adds read-only top-up fields: a product ID, a top-up channel type and an iOS
 * pay receipt ID.
 */
package com.belvono.starcity.model;

public class InCoinBill extends Bill {

    private int ProductID;

    private int TopUpChannelType;

    private int IOSPayReceiptID;

    public int getProductID() {
        return ProductID;
    }

    public int getTopUpChannelType() {
        return TopUpChannelType;
    }

    public int getIOSPayReceiptID() {
        return IOSPayReceiptID;
    }
}
