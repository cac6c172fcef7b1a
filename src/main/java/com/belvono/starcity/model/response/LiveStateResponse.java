/*
 * A page of planets shaped like LivePlanetResponse, plus a DiffCount int.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.Planet;

import java.util.List;

public class LiveStateResponse extends ServerResponse {

    /**
     * Kept as received; nothing here computes it from Planets.
     */
    private int DiffCount;
    private int NextStart;
    private boolean IsLastPage;
    private List<Planet> Planets;

    public int getDiffCount() {
        return DiffCount;
    }

    public boolean isLastPage() {
        return IsLastPage;
    }

    public int getNextStart() {
        return NextStart;
    }

    public List<Planet> getPlanets() {
        return Planets;
    }

}
