/*
 * Wraps one int update key, set in the constructor.
 */
package com.belvono.starcity.model.request;

public class LevelUpdateRequest {
    private int UpdateKey;

    public LevelUpdateRequest(int updateKey) {
        UpdateKey = updateKey;
    }
}
