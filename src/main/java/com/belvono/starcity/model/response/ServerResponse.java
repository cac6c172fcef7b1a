/*
 * Base fields shared by most replies here: an error code and a message, plus a separate special
 * error built on demand.
 */
package com.belvono.starcity.model.response;

import android.text.TextUtils;

import com.belvono.starcity.model.SpecialError;

public class ServerResponse {
    public int ErrorCode;
    public String Message;

    private int SErrCode;
    private String SErrMsg;
    private String SMsgForUser;

    /**
     * Only zero counts as success.
     */
    public boolean isSuccessful() {
        return ErrorCode == 0;
    }

    public SpecialError getSpecialError() {
        // A zero SErrCode or an empty user message gives null, so callers only need to test for
        // null.
        if (SErrCode == 0 || TextUtils.isEmpty(SMsgForUser)) return null;
        return new SpecialError(SErrCode, SErrMsg, SMsgForUser);
    }

}
