/*
 * Adds a WechatOrder and an InCoinBill to a ServerResponse, each behind its own getter. The two
 * fields are independent here: either may be null, and no code in the class links the order to the
 * bill.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.InCoinBill;
import com.belvono.starcity.model.WechatOrder;

public class WechatOrderResponse extends ServerResponse {

    private WechatOrder Order;
    private InCoinBill SincoinBillInfo;

    public WechatOrder getOrder() {
        return Order;
    }

    public InCoinBill getSincoinBillInfo() {
        return SincoinBillInfo;
    }
}
