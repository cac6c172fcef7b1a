/*
 * Wraps a list of image ids; the caller's list reference is stored as given.
 */
package com.belvono.starcity.model.request;

import java.util.List;

public class EmoticonCollectedIdRequest {
    private List<Integer> ImageIds;

    public EmoticonCollectedIdRequest(List<Integer> imageIds) {
        ImageIds = imageIds;
    }
}
