package com.belvono.starcity.model;

import java.util.List;

/**
 * The people who recently joined a vote or article: how many in all, and a few of them.
 */
public class RecentMember {

    private int Num;

    private List<User> Users;

    public int getNum() {
        return Num;
    }

    public void setNum(int num) {
        Num = num;
    }

    public List<User> getUsers() {
        return Users;
    }

    public void setUsers(List<User> users) {
        Users = users;
    }
}
