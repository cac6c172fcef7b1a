/*
 * Takes a last-seen value and a start value; Limit stays at 0.
 */
package com.belvono.starcity.model.request;

public class LiveStateRequest {
    private int LastSeen;
    private int Start;
    private int Limit = 0;

    public LiveStateRequest(int lastSeen, int start) {
        LastSeen = lastSeen;
        Start = start;
    }
}
