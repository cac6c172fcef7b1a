/*
 * Sends a birth date and always marks the info as completed by setting the flag to true.
 */
package com.belvono.starcity.model.request;

public class InfoCompleteRequest {
    private String DateOfBirth;
    private boolean InfoCompleted;

    public InfoCompleteRequest(String date) {
        this.DateOfBirth = date;
        this.InfoCompleted = true;
    }
}
