/*
 * Public fields for one user's balance and its creation and update times.
 */
package com.belvono.starcity.model;

public class BalanceAccount {
    public int UserID;
    public int Balance;
    public String CreateTime;
    public String UpdateTime;
}
