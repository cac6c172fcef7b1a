/*
 * Declares a stateless event type with only a public no-argument constructor.
 */
package com.belvono.starcity.model.event;

public class LogoutEvent {
    public LogoutEvent() {
    }
}
