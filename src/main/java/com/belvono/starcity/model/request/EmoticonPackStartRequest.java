/*
 * The constructor sets Start, while Limit stays 0 unless it is assigned directly.
 */
package com.belvono.starcity.model.request;

public class EmoticonPackStartRequest {
    public int Limit;
    public int Start;

    public EmoticonPackStartRequest(int start) {
        Start = start;
    }
}
