/*
 * Reply listing the TopUpItem products available for top-up.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.TopUpItem;

import java.util.List;

public class TopUpListResponse extends ServerResponse {
    public List<TopUpItem> Products;
}
