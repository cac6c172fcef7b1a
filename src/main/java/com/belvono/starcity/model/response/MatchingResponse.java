/*
 * Page of matched users, without error fields.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.User;

import java.util.List;

public class MatchingResponse {
    public List<User> Data;
    public boolean IsLastPage;
    public int NextStart;
}
