package com.belvono.starcity.model.event;

/**
 * Event when user needs to reset password then login
 */
public class ForgetPasswordLoginEvent {
}
