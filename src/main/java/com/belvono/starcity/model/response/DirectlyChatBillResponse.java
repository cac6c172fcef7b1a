/*
 * Reply wrapping a single DirectlyChatBill, exposed through getBill.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.DirectlyChatBill;

public class DirectlyChatBillResponse extends ServerResponse {

    private DirectlyChatBill Bill;

    public DirectlyChatBill getBill() {
        return Bill;
    }

}
