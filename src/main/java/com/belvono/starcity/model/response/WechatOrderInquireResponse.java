/*
 * Extends ServerResponse with one InCoinBill read through getSincoinBillInfo; the class never sets
 * it, so it is null until something fills it.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.InCoinBill;

public class WechatOrderInquireResponse extends ServerResponse {

    private InCoinBill SincoinBillInfo;

    public InCoinBill getSincoinBillInfo() {
        return SincoinBillInfo;
    }
}
