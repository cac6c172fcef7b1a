/*
 * A page of planets with IsLastPage and NextStart for requesting the following page, all three
 * read through getters.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.Planet;

import java.util.List;

public class LivePlanetResponse extends ServerResponse {

    private int NextStart;
    private boolean IsLastPage;
    private List<Planet> Planets;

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
