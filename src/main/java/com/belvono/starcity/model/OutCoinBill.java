/*
 * Bill subtype that adds a read-only withdraw channel type code.
 */
package com.belvono.starcity.model;

public class OutCoinBill extends Bill {

    private int WithdrawChannelType;

    public int getWithdrawChannelType() {
        return WithdrawChannelType;
    }

}
