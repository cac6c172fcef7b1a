/*
 * Read-only record of one like: who liked (UserId and UserInfo), when, and the liked item's ID in
 * ReferId, with three fields that can carry the referred moment, comment or article.
 */
package com.belvono.starcity.model;

public class LikeData {
    private int Id;
    private int Type;
    private int UserId;
    private int ReferId;
    private User UserInfo;
    private String CreateTime;

    /**
     * Nothing in this class ties Type to which of these three fields is filled, so callers should
     * check each one for null.
     */
    private Moment ReferMomentInfo;
    private Comment ReferCommentInfo;
    private Article ReferArticleInfo;

    public int getId() {
        return Id;
    }

    public int getType() {
        return Type;
    }

    public int getUserId() {
        return UserId;
    }

    public int getReferId() {
        return ReferId;
    }

    public User getUserInfo() {
        return UserInfo;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public Moment getReferMomentInfo() {
        return ReferMomentInfo;
    }

    public Comment getReferCommentInfo() {
        return ReferCommentInfo;
    }

    public Article getReferArticleInfo() {
        return ReferArticleInfo;
    }

}
