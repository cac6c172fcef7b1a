/*
 * Record of a wave post with author, topic, text, audio, images, location, a validity window and
 * nested replies of the same type. Status drives the state checks: 1 is active only while ValidTo
 * is still in the future, 2 is inactive and 3 is deleted. Identity is the Id alone, so equals and
 * hashCode let collections treat two copies with the same Id as one item. Replies and the friend
 * flag are the only fields with setters.
 */
package com.belvono.starcity.model;

import com.belvono.starcity.cache.UserCache;

import java.util.List;

import org.joda.time.DateTime;

public class MomentWave {

    private int Id;

    private int UserId;

    private int TopicId;

    private int Status;

    private int ReplyNum;

    private String Content;

    private String CreateTime;

    private String UpdateTime;

    private String TopicName;

    private MomentLocation Location;

    private AudioInfo Audio;

    private User UserInfo;

    private List<Image> Imgs;

    private String ValidFrom;

    private String ValidTo;

    private int UnreadReplyNum;

    private boolean IsFriend;

    private List<MomentWave> Replies;

    private int RequestWaveId;

    public String getContent() {
        return Content;
    }

    public int getId() {
        return Id;
    }

    public MomentLocation getLocation() {
        return Location;
    }

    public int getReplyNum() {
        return ReplyNum;
    }

    public int getStatus() {
        return Status;
    }

    public int getTopicId() {
        return TopicId;
    }

    public String getTopicName() {
        return TopicName;
    }

    public int getUnreadReplyNum() {
        return UnreadReplyNum;
    }

    public int getUserId() {
        return UserId;
    }

    public User getUserInfo() {
        return UserInfo;
    }

    public AudioInfo getAudio() {
        return Audio;
    }

    public List<Image> getImgs() {
        return Imgs;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public String getValidFrom() {
        return ValidFrom;
    }

    public String getValidTo() {
        return ValidTo;
    }

    public boolean isInactive() {
        return Status == 2;
    }

    public boolean isDelete() {
        return Status == 3;
    }

    public boolean isFriend() {
        return IsFriend;
    }

    public List<MomentWave> getReplies() {
        return Replies;
    }

    public void setReplies(List<MomentWave> replies) {
        Replies = replies;
    }

    public void setFriend(boolean isFriend) {
        IsFriend = isFriend;
    }

    public int getRequestWaveId() {
        return RequestWaveId;
    }

    /**
     * Parses ValidTo with Joda DateTime on every call, so a string Joda cannot parse throws. A
     * status 1 wave whose ValidTo has passed is not active.
     */
    public boolean isActive() {
        return Status == 1 && new DateTime(ValidTo).isAfterNow();
    }

    /**
     * 是否自己相关
     */
    public boolean isSelfWave() {
        // Asks the shared UserCache whether the author is the current user; unlike
        // Moment.isSelfMoment, the caller passes no ID.
        UserCache userCache = UserCache.getInstance();
        return userCache.isCurrentUser(UserId);
    }

    /**
     * Equality needs the exact same class and the same Id, so a subclass instance never equals a
     * MomentWave; all other fields are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MomentWave momentWave = (MomentWave) o;
        return Id == momentWave.Id;
    }

    /**
     * Returns Id so that equal waves always hash alike.
     */
    @Override
    public int hashCode() {
        return Id;
    }

}
