/*
 * Wraps a single int Id, set in the constructor.
 */
package com.belvono.starcity.model.request;

public class LiveWithIdRequest {
    private int Id;

    public LiveWithIdRequest(int id) {
        Id = id;
    }
}
