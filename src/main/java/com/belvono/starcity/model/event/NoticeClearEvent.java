package com.belvono.starcity.model.event;

/**
 * Event of notices clear;
 */
public class NoticeClearEvent {
}
