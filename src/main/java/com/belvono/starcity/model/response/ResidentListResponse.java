/*
 * One page holding three user lists, for friends, followees and followers, that share one
 * IsLastPage and NextStart; it has no error fields.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.User;

import java.util.List;

public class ResidentListResponse {

    public boolean IsLastPage;
    public int NextStart;
    public List<User> FriendList;
    public List<User> FolloweeList;
    public List<User> FollowerList;

}
