/*
 * Gathers the data of one Transit: a main TransitAspect plus a list of aspects, a list of
 * TransitPlanet entries, a Lucky value, a background Image, and two RecentFortune objects held in
 * separate fields. Every field is only read through its getter, and the class keeps no rule
 * linking MainAspect to AspectList.
 */
package com.belvono.starcity.model.transit;

import com.belvono.starcity.model.Image;
import com.belvono.starcity.model.Lucky;

import java.util.List;

public class Transit{

    private TransitAspect MainAspect;
    private List<TransitAspect> AspectList;
    private List<TransitPlanet> PlanetList;
    private Lucky Luck;
    private Image BGImg;
    private RecentFortune LoveFortune;
    private RecentFortune WealthFortune;

    public TransitAspect getMainAspect() {
        return MainAspect;
    }

    public List<TransitAspect> getAspectList() {
        return AspectList;
    }

    public List<TransitPlanet> getPlanetList() {
        return PlanetList;
    }

    public Lucky getLuck() {
        return Luck;
    }

    public Image getBGImg() {
        return BGImg;
    }

    public RecentFortune getLoveFortune() {
        return LoveFortune;
    }

    public RecentFortune getWealthFortune() {
        return WealthFortune;
    }
}
