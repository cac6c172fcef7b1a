/*
 * One read-only direct chat bill with a balance, bill id and type codes, a count, a sequence
 * number, a user and a verified flag. It has no helpers like the ones in Bill, so the type codes
 * come back as raw ints.
 */
package com.belvono.starcity.model;

public class DirectlyChatBill {
    private int Balance;
    private int BillID;
    private int BillType;
    private int Count;
    private String CreateTime;
    /**
     * A separate int from BillID; nothing in this class relates the two.
     */
    private int DirectlyChatSeq;
    private int ExpenseType;
    private int IncomeType;
    /**
     * The only boolean field, returned as is by isVerifiedByUser.
     */
    private boolean VerifiedByUser;
    private int UserID;

    public int getBalance() {
        return Balance;
    }

    public int getBillID() {
        return BillID;
    }

    public int getBillType() {
        return BillType;
    }

    public int getCount() {
        return Count;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public int getDirectlyChatSeq() {
        return DirectlyChatSeq;
    }

    public int getExpenseType() {
        return ExpenseType;
    }

    public int getIncomeType() {
        return IncomeType;
    }

    public int getUserID() {
        return UserID;
    }

    public boolean isVerifiedByUser() {
        return VerifiedByUser;
    }
}
