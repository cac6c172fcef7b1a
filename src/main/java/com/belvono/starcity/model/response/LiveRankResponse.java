/*
 * One page of users for a live ranking, with IsLastPage and NextStart for paging, all read through
 * getters.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.User;

import java.util.List;

public class LiveRankResponse extends ServerResponse {

    private int NextStart;
    private boolean IsLastPage;
    private List<User> UserList;

    public boolean isLastPage() {
        return IsLastPage;
    }

    public int getNextStart() {
        return NextStart;
    }

    public List<User> getUserList() {
        return UserList;
    }

}
