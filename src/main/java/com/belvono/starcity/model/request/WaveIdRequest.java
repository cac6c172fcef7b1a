/*
 * Wraps a single id passed to the constructor, with no way to change it afterwards.
 */
package com.belvono.starcity.model.request;

public class WaveIdRequest {
    private int Id;

    public WaveIdRequest(int id) {
        this.Id = id;
    }
}
