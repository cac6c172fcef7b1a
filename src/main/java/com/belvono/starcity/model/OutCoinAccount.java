/*
 * Account view that exposes the inherited Balance as the out-coin balance, plus its cash value and
 * the cash value that can be withdrawn.
 */
package com.belvono.starcity.model;

public class OutCoinAccount extends BalanceAccount {

    private int ValueInCash;

    private int WithdrawableValueInCash;

    public int getValueInCash() {
        return ValueInCash;
    }

    public int getOutCoinBalance() {
        return Balance;
    }

    public int getWithdrawValue() {
        return WithdrawableValueInCash;
    }

}
