/*
 * Reply carrying a moment together with a StardustBill.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.Moment;
import com.belvono.starcity.model.StardustBill;

public class MomentResponse extends ServerResponse {
    public Moment MomentData;
    public StardustBill Bill;
}
