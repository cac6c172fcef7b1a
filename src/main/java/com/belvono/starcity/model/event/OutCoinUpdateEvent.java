/*
 * Carries the current out-coin balance, mirroring InCoinUpdateEvent for the other balance.
 */
package com.belvono.starcity.model.event;

public class OutCoinUpdateEvent {
    private int balance;

    public OutCoinUpdateEvent(int current) {
        balance = current;
    }

    public int getOutCoinBalance() {
        return balance;
    }
}
