/*
 * Reply holding a DCRecord together with an in-coin bill, each exposed through a getter.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.DCRecord;
import com.belvono.starcity.model.InCoinBill;

public class ForceFlirtResponse extends ServerResponse {

    private DCRecord DCRecord;
    private InCoinBill SincoinBill;

    public DCRecord getDCRecord() {
        return DCRecord;
    }

    public InCoinBill getSincoinBill() {
        return SincoinBill;
    }

}
