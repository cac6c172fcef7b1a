/*
 * Wraps one public list of User objects and, unlike the classes beside it, does not extend
 * ServerResponse.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.User;

import java.util.List;

public class UpdateUserInfoResponse {

    public List<User> ResidentInfoList;
}
