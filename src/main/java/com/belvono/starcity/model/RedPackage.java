/*
 * Read-only record of one coin transfer between two users. It holds the Sincoin and Soutcoin
 * amounts, a wish text and a type, plus both the ids and the full objects of the sender's
 * InCoinBill and the receiver's OutCoinBill.
 */
package com.belvono.starcity.model;

public class RedPackage {

    private int ID;
    private int FromUserID;
    private int ToUserID;
    private int ValueInSincoin;
    private int ValueInSoutcoin;
    private String Wish;
    private int FromUserSincoinBillID;
    private int ToUserSoutcoinBillID;
    /**
     * The predicates below read Status as 1 ready, 2 collected and 3 returned; any other value
     * makes all three false.
     */
    private int Status;
    private int Type;
    private String CreateTime;
    private String UpdateTime;
    /**
     * The full bill object is kept beside FromUserSincoinBillID, and the class does not check that
     * the id and the object match.
     */
    private InCoinBill FromUserSincoinBill;
    private OutCoinBill ToUserSoutcoinBill;

    public int getFromUserID() {
        return FromUserID;
    }

    public int getID() {
        return ID;
    }

    public int getStatus() {
        return Status;
    }

    public int getToUserID() {
        return ToUserID;
    }

    public int getValueInSincoin() {
        return ValueInSincoin;
    }

    public int getValueInSoutcoin() {
        return ValueInSoutcoin;
    }

    public String getWish() {
        return Wish;
    }

    public int getFromUserSincoinBillID() {
        return FromUserSincoinBillID;
    }

    public int getToUserSoutcoinBillID() {
        return ToUserSoutcoinBillID;
    }

    public InCoinBill getFromUserSincoinBill() {
        return FromUserSincoinBill;
    }

    public OutCoinBill getToUserSoutcoinBill() {
        return ToUserSoutcoinBill;
    }

    public int getType() {
        return Type;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    /**
     * At most one of isReady, isCollected and isReturned is true, since each compares Status with
     * a different constant.
     */
    public boolean isReady() {
        return Status == 1;
    }

    public boolean isCollected() {
        return Status == 2;
    }

    public boolean isReturned() {
        return Status == 3;
    }
}
