/*
 * Field-less marker type; carries no data beyond its class.
 */
package com.belvono.starcity.model.event;

public class OnFullTransitEvent {
}
