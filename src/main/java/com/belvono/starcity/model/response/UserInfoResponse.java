/*
 * Adds one public User field to a ServerResponse, which callers read and write directly with no
 * accessor.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.User;

public class UserInfoResponse extends ServerResponse {

    public User UserInfo;
}
