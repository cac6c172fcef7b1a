/*
 * One statement entry holding an incoming bill, an outgoing bill or both, plus a creation time and
 * a User returned by getActionUser.
 */
package com.belvono.starcity.model;

public class BankStatement {
    private InCoinBill SincoinBill;
    private OutCoinBill SoutcoinBill;
    private String CreateTime;
    private User DonnerInfo;

    public String getCreateTime() {
        return CreateTime;
    }

    public InCoinBill getSincoinBill() {
        return SincoinBill;
    }

    public OutCoinBill getSoutcoinBill() {
        return SoutcoinBill;
    }

    /**
     * The two state checks look at separate fields, so both can be true, or both false when
     * neither bill is present.
     */
    public boolean isInCoinState() {
        return SincoinBill != null;
    }

    public boolean isOutCoinState() {
        return SoutcoinBill != null;
    }

    public User getActionUser() {
        return DonnerInfo;
    }
}
