package com.belvono.starcity.im;

/**
 * The bot and peer id bounds of the dialog list under the name the older dialog list uses; the
 * codes themselves are ChatCodes'.
 */
public interface BotIds extends ChatCodes {
}
