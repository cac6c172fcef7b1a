/*
 * Reply carrying two users: the caller's own record and the user being viewed.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.User;

public class LiveUserResponse extends ServerResponse {

    private User UserSelf;
    private User UserBeViewed;

    public User getUserBeViewed() {
        return UserBeViewed;
    }

    public User getUserSelf() {
        return UserSelf;
    }

}
