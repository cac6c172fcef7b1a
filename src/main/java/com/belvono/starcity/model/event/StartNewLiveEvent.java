package com.belvono.starcity.model.event;

/**
 * Start New Live Event
 */
public class StartNewLiveEvent {
}
