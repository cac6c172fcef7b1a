/*
 * Sets Start through the constructor; Limit is explicitly 0 and has no setter.
 */
package com.belvono.starcity.model.request;

public class LivePlanetRequest {
    private int Start;
    private int Limit = 0;

    public LivePlanetRequest(int start) {
        Start = start;
    }
}
