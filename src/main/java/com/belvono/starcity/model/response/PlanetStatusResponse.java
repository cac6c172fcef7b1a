/*
 * Reply with a planet status code.
 */
package com.belvono.starcity.model.response;

public class PlanetStatusResponse extends ServerResponse {

    private int PlanetStatus;

    /**
     * Codes 1, 2 and 3 map to the three checks; any other value, 0 included, makes all three
     * return false.
     */
    public boolean isNormal() {
        return PlanetStatus == 1;
    }

    public boolean isBlackHole() {
        return PlanetStatus == 2;
    }

    public boolean isDisabled() {
        return PlanetStatus == 3;
    }

}
