/*
 * Reply carrying one StardustBill.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.StardustBill;

public class FeedElfResponse extends ServerResponse {
    public StardustBill Bill;
}
