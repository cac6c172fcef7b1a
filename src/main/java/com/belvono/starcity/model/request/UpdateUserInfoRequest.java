/*
 * Holds the caller's own list of resident ids, not a copy.
 */
package com.belvono.starcity.model.request;

import java.util.List;

public class UpdateUserInfoRequest {
    public List<Integer> ResidentIds;

    public UpdateUserInfoRequest(List<Integer> ids) {
        ResidentIds = ids;
    }
}
