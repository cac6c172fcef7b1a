/*
 * A user name paired with a card count.
 */
package com.belvono.starcity.model.response;

import android.text.TextUtils;

public class GlobalMessage {
    public String UserName;
    public int CardNum;

    /**
     * Needs a non-empty name and a positive card count.
     */
    public boolean hasMessage() {
        return !TextUtils.isEmpty(UserName) && CardNum > 0;
    }
}
