/*
 * Builds a comment on a moment for a user, with Type fixed at 2; Content is set afterwards through
 * setCommentContent.
 */
package com.belvono.starcity.model.request;

public class CommentRequest {

    private String Content;
    private int UserId;
    private int Type;

    private int ReferMomentId;

    public CommentRequest(int userId, int referMomentId) {
        this.ReferMomentId = referMomentId;
        this.UserId = userId;
        // The same value 2 is what LikeRequest uses for moments.
        this.Type = 2;
    }

    public void setCommentContent(String comment_content) {
        this.Content = comment_content;
    }
}
