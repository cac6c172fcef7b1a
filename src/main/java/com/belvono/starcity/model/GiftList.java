/*
 * Adds the gift list to a server response and returns the stored list itself.
 */
package com.belvono.starcity.model;

import com.belvono.starcity.model.response.ServerResponse;

import java.util.List;

public class GiftList extends ServerResponse {
    private List<GiftInfo> GiftList;

    public List<GiftInfo> getGiftList() {
        return GiftList;
    }
}
