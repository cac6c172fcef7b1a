/*
 * A read-only ledger row with type codes, balance, count, linked ids and timestamps. The helper
 * methods turn BillType and Status into true or false answers, and every other field is returned
 * as stored.
 */
package com.belvono.starcity.model;

public class Bill {
    private int ID;
    private int UserID;
    private int BillType;
    private int IncomeType;
    private int ExpenseType;
    private int Balance;
    private int Status;
    private int RedPacketID;
    private int WechatPayOrderID;
    private int WechatPayReceiptID;
    private int GiftID;
    private int Count;
    private String UpdateTime;
    private String CreateTime;

    public int getBalance() {
        return Balance;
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

    public int getExpenseType() {
        return ExpenseType;
    }

    public int getGiftID() {
        return GiftID;
    }

    public int getID() {
        return ID;
    }

    public int getIncomeType() {
        return IncomeType;
    }

    public int getRedPacketID() {
        return RedPacketID;
    }

    public int getStatus() {
        return Status;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public int getUserID() {
        return UserID;
    }

    public int getWechatPayOrderID() {
        return WechatPayOrderID;
    }

    public int getWechatPayReceiptID() {
        return WechatPayReceiptID;
    }

    public boolean isIncome() {
        // True only when BillType is 1, and isExpense only when it is 2, so any other BillType
        // makes both false.
        return BillType == 1;
    }

    public boolean isInValidStatus() {
        // Only Status 3 gives false; 0, the default for an unset int, and every other value give
        // true.
        return Status != 3;
    }

    public boolean isExpense() {
        return BillType == 2;
    }
}
