/*
 * Integer codes for payment channels, statuses, bill directions and transaction kinds; numbering
 * restarts at 1 in each group, so a value only has meaning alongside the field it belongs to.
 */
package com.belvono.starcity.model.constant;

/**
 * Payment constants
 */
public interface PaymentConstant {

    /**
     * Channel and type codes share values, wechat 1 and appstore 2.
     */
    int CHANNEL_TYPE_WECHAT = 1;

    int CHANNEL_TYPE_APPSTORE = 2;

    int TYPE_WECHAT = 1;

    int TYPE_APPSTORE = 2;

    int STATUS_PENDING = 1;

    int STATUS_FAIL = 2;

    int STATUS_DONE = 3;

    int TYPE_BILL_INCOME = 1;

    int TYPE_BILL_EXPENSE = 2;

    int TYPE_WITHDRAW_WECHAT = 1;

    int TYPE_OUT_INCOME_RED_PACKET = 1;

    int TYPE_OUT_INCOME_GIFT = 2;

    int TYPE_OUT_INCOME_DIRECTLY_CHAT = 3;

    int TYPE_OUT_EXPENSE_EXCHANGE = 1;

    int TYPE_OUT_EXPENSE_WITHDRAW = 2;

    int TYPE_IN_EXPENSE_GIFT = 1;

    int TYPE_IN_EXPENSE_RED_PACKET = 2;

    int TYPE_IN_EXPENSE_DIRECTLY_CHAT = 3;

    int TYPE_IN_INCOME_TOP_UP = 1;

    int TYPE_IN_INCOME_EXCHANGE = 2;

    int TYPE_IN_INCOME_RED_PACKET = 3;
}
