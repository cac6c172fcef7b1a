/*
 * Reply to an exchange carrying two bills, one in-coin and one out-coin, each read through its own
 * getter.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.InCoinBill;
import com.belvono.starcity.model.OutCoinBill;

public class ExchangeResponse extends ServerResponse {

    private InCoinBill SincoinBillInfo;
    private OutCoinBill SoutcoinBillInfo;

    public InCoinBill getSincoinBillInfo() {
        return SincoinBillInfo;
    }

    public OutCoinBill getSoutcoinBillInfo() {
        return SoutcoinBillInfo;
    }

}
