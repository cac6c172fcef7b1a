/*
 * Holds a list of FortuneHint entries along with a float Value and a BaseLineTime string. The time
 * stays a raw string, and this class neither parses it nor reorders the hints.
 */
package com.belvono.starcity.model.transit;

import java.util.List;

public class Fortune {

    private List<FortuneHint> FortuneHintList;
    private float Value;
    private String BaseLineTime;

    public List<FortuneHint> getFortuneHintList() {
        return FortuneHintList;
    }

    public float getValue() {
        return Value;
    }

    public String getBaseLineTime() {
        return BaseLineTime;
    }
}
