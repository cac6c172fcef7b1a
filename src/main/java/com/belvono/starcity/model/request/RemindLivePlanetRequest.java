/*
 * Pairs a planet id with an on/off flag; the constructor's send argument is what ends up in
 * Switch.
 */
package com.belvono.starcity.model.request;

public class RemindLivePlanetRequest {
    private int PlanetID;
    private boolean Switch;

    public RemindLivePlanetRequest(int planetId, boolean send) {
        this.PlanetID = planetId;
        this.Switch = send;
    }
}
