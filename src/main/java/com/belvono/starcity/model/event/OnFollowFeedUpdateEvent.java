package com.belvono.starcity.model.event;

/**
 * Event post when new follow feed fetched
 */

public class OnFollowFeedUpdateEvent {
}
