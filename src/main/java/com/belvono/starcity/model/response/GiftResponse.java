/*
 * Reply to a gift that holds an in-coin bill and a PlanetLiveInfo, each read through its own
 * getter.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.InCoinBill;
import com.belvono.starcity.model.PlanetLiveInfo;

public class GiftResponse extends ServerResponse {

    private InCoinBill SincoinBillInfo;
    private PlanetLiveInfo PlanetLive;

    public InCoinBill getSincoinBillInfo() {
        return SincoinBillInfo;
    }

    public PlanetLiveInfo getPlanetLive() {
        return PlanetLive;
    }

}
