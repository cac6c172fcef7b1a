/*
 * Pairs updated user info with a stardust bill in public fields; either may be null, since the
 * constructor checks neither.
 */
package com.belvono.starcity.model.event;

import com.belvono.starcity.model.StardustBill;
import com.belvono.starcity.model.User;

public class InfoUpdateEvent {
    public User userInfo;
    public StardustBill updateBill;

    public InfoUpdateEvent(User userInfo, StardustBill updateBill) {
        this.userInfo = userInfo;
        this.updateBill = updateBill;
    }
}
