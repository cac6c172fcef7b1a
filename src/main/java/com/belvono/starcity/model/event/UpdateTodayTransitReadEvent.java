package com.belvono.starcity.model.event;

/**
 * Update Today Transit Read Event
 */
public class UpdateTodayTransitReadEvent {
}
