/*
 * Event carrying one error message.
 */
package com.belvono.starcity.model.live;

public class LiveStreamingErrorEvent {

    private String error;

    public LiveStreamingErrorEvent(String error) {
        // Null is stored as an empty string, so getError never returns null.
        this.error = error == null ? "" : error;
    }

    public String getError() {
        return error;
    }
}
