/*
 * Carries the current in-coin balance, set once and read through getInCoinBalance.
 */
package com.belvono.starcity.model.event;

public class InCoinUpdateEvent {
    private int balance;

    public InCoinUpdateEvent(int current) {
        balance = current;
    }

    public int getInCoinBalance() {
        return balance;
    }
}
