/*
 * Sends a list of user ids as strings: either the caller's own list, not a copy, or a new
 * one-element list built from a single id.
 */
package com.belvono.starcity.model.request;

import java.util.ArrayList;
import java.util.List;

public class ReportMissingRequest {
    private List<String> UserIds;

    public ReportMissingRequest(List<String> userIds) {
        this.UserIds = userIds;
    }

    public ReportMissingRequest(String uid) {
        List<String> ids = new ArrayList<>();
        ids.add(uid);
        this.UserIds = ids;
    }
}
