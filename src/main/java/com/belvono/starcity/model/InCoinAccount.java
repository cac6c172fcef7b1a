/*
 * Account view that exposes the inherited Balance field as the in-coin balance.
 */
package com.belvono.starcity.model;

public class InCoinAccount extends BalanceAccount {

    public int getInCoinBalance() {
        return Balance;
    }
}
