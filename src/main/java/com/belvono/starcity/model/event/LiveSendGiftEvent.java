package com.belvono.starcity.model.event;

/**
 * Live Send Gift Event
 */
public class LiveSendGiftEvent {
}
