/*
 * Fieldless event type, so it carries no data beyond its own type.
 */
package com.belvono.starcity.model.live;

public class CallErrorEvent {
}
