/*
 * Reply on auth status that also carries a ValidAuthToken.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.ValidAuthToken;

public class AuthInvalidResponse extends ServerResponse {

    private int AuthStatus;
    private ValidAuthToken FormerTokenBuildRet;

    /**
     * Only status 1 counts as invalid; 0 or any other value returns false.
     */
    public boolean isInvalid() {
        return AuthStatus == 1;
    }

    public ValidAuthToken getFormerTokenBuildRet() {
        return FormerTokenBuildRet;
    }

}
