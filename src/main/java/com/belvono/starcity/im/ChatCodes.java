package com.belvono.starcity.im;

/**
 * Peer ids: users start at MIN_USER_ID; the lower ids are bots, of which CHAT_BOT_ID opens as a
 * chat and FOLLOW_NOTICE_BOT_ID opens the follow notices.
 */
public interface ChatCodes {
    int MIN_USER_ID = 100000;
    int CHAT_BOT_ID = 100;
    int FOLLOW_NOTICE_BOT_ID = 101;
}
