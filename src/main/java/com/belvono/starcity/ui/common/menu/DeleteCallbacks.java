/*
 * Listener types that receive the id of a comment or reply once it has been deleted.
 */
package com.belvono.starcity.ui.common.menu;

public interface DeleteCallbacks {

    interface CommentDeleteCallback {
        void onDeleted(int id);
    }

    interface ReplyDeleteCallback {
        void onDeleted(int id);
    }

}
