/*
 * Carries a list of advertisement data alongside the shared error code and message fields.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.AdvertisementData;

import java.util.List;

public class AdvertisementResponse extends ServerResponse {
    public List<AdvertisementData> Ads;
}
