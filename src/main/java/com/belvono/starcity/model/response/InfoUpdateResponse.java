/*
 * Reply to an info update, carrying user data and a StardustBill.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.StardustBill;
import com.belvono.starcity.model.User;

public class InfoUpdateResponse extends ServerResponse {
    public User UserInfo;
    public StardustBill Bill;
}
