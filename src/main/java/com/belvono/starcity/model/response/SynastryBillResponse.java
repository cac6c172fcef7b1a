/*
 * Reply with a StardustBill and a flag telling whether Scoin must be spent, both read through
 * getters.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.StardustBill;

public class SynastryBillResponse extends ServerResponse {

    private StardustBill Bill;
    private boolean NeedSpendScoin;

    public StardustBill getBill() {
        return Bill;
    }

    public boolean isNeedSpendScoin() {
        return NeedSpendScoin;
    }

}
