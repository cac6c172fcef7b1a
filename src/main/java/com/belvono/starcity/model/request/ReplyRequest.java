/*
 * Builds a reply aimed either at a Comment or at a Reply; the chosen constructor sets Type and
 * copies the target's moment, comment and author ids.
 */
package com.belvono.starcity.model.request;

import com.belvono.starcity.model.Comment;
import com.belvono.starcity.model.Reply;

public class ReplyRequest {
    // 1: 回复楼;  2：回复楼里面的楼
    private int Type;
    private int UserId;
    private int ReferMomentId;
    private int ReferCommentId;
    private int ReferUserId;
    private int ReferReplyId;
    private String Content;

    /**
     * Type 1: the comment's own Id becomes ReferCommentId and ReferReplyId stays 0; a null comment
     * throws NullPointerException.
     */
    public ReplyRequest(int userId, Comment replyToComment, String content) {
        this.Type = 1;
        this.UserId = userId;
        this.ReferMomentId = replyToComment.ReferMomentId;
        this.ReferCommentId = replyToComment.Id;
        this.ReferUserId = replyToComment.UserId;
        this.Content = content;
    }

    /**
     * Type 2: ReferCommentId comes from the reply's parent comment, and the reply's own Id goes
     * into ReferReplyId.
     */
    public ReplyRequest(int userId, Reply replyToReply, String content) {
        this.Type = 2;
        this.UserId = userId;
        this.ReferMomentId = replyToReply.ReferMomentId;
        this.ReferCommentId = replyToReply.ReferCommentId;
        this.ReferUserId = replyToReply.UserId;
        this.ReferReplyId = replyToReply.Id;
        this.Content = content;
    }
}
