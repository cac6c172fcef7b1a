package com.belvono.starcity.ui.tab.message.dialog;

import com.belvono.starcity.model.User;

/**
 * Listener for user actions.
 */
public interface UserActionListener {

    /**
     * Called when follow text is sent
     *
     * @param text sent text
     */
    void onFollowTextSend(String text);

    /**
     * Called to follow the user.
     */
    void followUser();

    /**
     * Called to chat with the given user.
     *
     * @param user the user to chat with
     */
    void chatWithUser(User user);

    /**
     * Called when dialog dismissed
     */
    void onDismiss();
}
