package com.belvono.starcity.model.event;

/**
 * Force check connection & login state
 */
public class ForceCheckConnectionEvent {
}
