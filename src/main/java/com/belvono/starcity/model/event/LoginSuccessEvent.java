/*
 * Field-less marker type; its class alone signals a successful login.
 */
package com.belvono.starcity.model.event;

public class LoginSuccessEvent {
}
