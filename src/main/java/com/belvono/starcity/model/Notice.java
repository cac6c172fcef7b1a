/*
 * Notification record whose Type selects what it is about: 1 comment, 2 reply, 3 like, 4 follower.
 * It has a From field for each kind and To fields for the moment, comment or reply it targets. The
 * only mutation is markAsRead, which sets IsRead on this object.
 */
package com.belvono.starcity.model;

public class Notice {
    /**
     * Type values tested by the isFrom checks; any other value makes all four checks false.
     */
    public static final int TYPE_COMMENT = 1;
    public static final int TYPE_REPLY = 2;
    public static final int TYPE_LIKE = 3;
    public static final int TYPE_FOLLOWER = 4;

    private int Id;
    private boolean IsRead;
    private String Message;

    private int ReferId;
    private int Type;
    private int UserId;

    private String CreateTime;

    private Comment FromComment;
    private Reply FromReply;
    private LikeData FromLike;
    private User FromFollower;

    private Moment ToMoment;
    private Comment ToComment;
    private Reply ToReply;

    public boolean isFromComment() {
        return Type == TYPE_COMMENT;
    }

    public boolean isFromReply() {
        return Type == TYPE_REPLY;
    }

    public boolean isFromFollower() {
        return Type == TYPE_FOLLOWER;
    }

    public boolean isFromLike() {
        return Type == TYPE_LIKE;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public Comment getFromComment() {
        return FromComment;
    }

    public User getFromFollower() {
        return FromFollower;
    }

    public LikeData getFromLike() {
        return FromLike;
    }

    public Reply getFromReply() {
        return FromReply;
    }

    public int getId() {
        return Id;
    }

    public boolean isRead() {
        return IsRead;
    }

    public String getMessage() {
        return Message;
    }

    public int getReferId() {
        return ReferId;
    }

    public Comment getToComment() {
        return ToComment;
    }

    public Moment getToMoment() {
        return ToMoment;
    }

    public Reply getToReply() {
        return ToReply;
    }

    public int getType() {
        return Type;
    }

    public int getUserId() {
        return UserId;
    }

    /**
     * Sets IsRead to true on this object only; nothing here sets it back to false.
     */
    public void markAsRead() {
        this.IsRead = true;
    }
}
