/*
 * Carries a resident id and a start value; setStart lets the same object be reused with another
 * start, while Limit stays 0.
 */
package com.belvono.starcity.model.request;

public class PersonalVoteRequest {
    private int Limit = 0;
    private int ResidentID;
    private int Start;

    public PersonalVoteRequest(int residentID, int start) {
        ResidentID = residentID;
        Start = start;
    }

    public void setStart(int start) {
        Start = start;
    }
}
