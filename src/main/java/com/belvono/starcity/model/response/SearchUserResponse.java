/*
 * A page of users from a search, with IsLastPage and NextStart for fetching the next page, all
 * read through getters.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.User;

import java.util.List;

public class SearchUserResponse extends ServerResponse {

    private boolean IsLastPage;
    private int NextStart;
    private List<User> Users;

    public boolean isLastPage() {
        return IsLastPage;
    }

    public int getNextStart() {
        return NextStart;
    }

    public List<User> getUsers() {
        return Users;
    }

}
