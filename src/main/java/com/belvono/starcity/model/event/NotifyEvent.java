package com.belvono.starcity.model.event;

/**
 * Message notification event;
 */
public class NotifyEvent {
}
