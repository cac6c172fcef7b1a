package com.belvono.starcity.model.event;

/**
 * Refresh planet tab header
 */
public class PlanetTabRefreshEvent {
}
