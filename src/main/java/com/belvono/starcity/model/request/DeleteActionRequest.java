/*
 * Wraps a single int Id, set in the constructor.
 */
package com.belvono.starcity.model.request;

public class DeleteActionRequest {
    private int Id;

    public DeleteActionRequest(int Id) {
        this.Id = Id;
    }
}
