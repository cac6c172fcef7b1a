/*
 * A comment with its author, counters and nested replies, all as public fields.
 */
package com.belvono.starcity.model;

import java.util.List;

public class Comment {
    public int Id;
    public int ReferArticleId;
    public int ReferMomentId;
    public int Type;
    public int LikeNum;
    public int UserId;
    public int ReplyNum;
    public String CreateTime;
    public String Content;
    public User UserInfo;
    public List<Reply> Replies;

    /**
     * Compares only the UserId field, so the result does not depend on UserInfo, even when
     * UserInfo is null.
     */
    public boolean isSelfComment(int userId) {
        return this.UserId == userId;
    }
}
