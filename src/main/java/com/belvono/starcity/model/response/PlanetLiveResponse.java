/*
 * Reply with a planet's live info and whether the caller follows its anchor, each read through a
 * getter.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.PlanetLiveInfo;

public class PlanetLiveResponse extends ServerResponse {

    private boolean FollowedAnchor;
    private PlanetLiveInfo PlanetLive;

    public boolean isFollowedAnchor() {
        return FollowedAnchor;
    }

    public PlanetLiveInfo getPlanetLive() {
        return PlanetLive;
    }

}
