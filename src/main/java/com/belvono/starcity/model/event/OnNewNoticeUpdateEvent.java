/*
 * Has no fields or state, so only its type carries meaning to any subscriber.
 */
package com.belvono.starcity.model.event;

public class OnNewNoticeUpdateEvent {

    public OnNewNoticeUpdateEvent() {}

}
