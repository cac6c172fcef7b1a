/*
 * Wraps exactly one kind of live-room item: a comment, an entrance, a system info, a follower or a
 * system notice string. Each constructor fills only its own field and leaves the other four null.
 * The matching is* method tests that field for null, so is* tells which getter will return a
 * non-null value.
 */
package com.belvono.starcity.model.live;

import im.actor.core.viewmodel.live.Audience;
import im.actor.core.viewmodel.live.AudienceComment;
import im.actor.core.viewmodel.live.AudienceEntrance;
import im.actor.core.viewmodel.live.SystemInfo;

/**
 * normal message entity
 */
public class LiveMessage {

    private AudienceComment comment;

    private AudienceEntrance entrance;

    private SystemInfo systemInfo;

    // sign for user who has recently focused on live owner
    private Audience follower;


    private String systemNotice; // 系统弹的消息

    /**
     * A null argument to any constructor leaves all five fields null; for example, new
     * LiveMessage((String) null) makes every is* method return false.
     */
    public LiveMessage(AudienceComment comment) {
        this.comment = comment;
    }

    public LiveMessage(AudienceEntrance entrance) {
        this.entrance = entrance;
    }

    public LiveMessage(SystemInfo systemInfo) {
        this.systemInfo = systemInfo;
    }

    public LiveMessage(Audience follower) {
        this.follower = follower;
    }

    public LiveMessage(String systemNotice) {
        this.systemNotice = systemNotice;
    }

    public AudienceComment getComment() {
        return comment;
    }

    public AudienceEntrance getEntrance() {
        return entrance;
    }

    public SystemInfo getSystemInfo() {
        return systemInfo;
    }

    public Audience getFollower() {
        return follower;
    }

    public String getSystemNotice() {
        return systemNotice;
    }

    /**
     * At most one of the five is* methods returns true, since only a constructor assigns a field
     * and each assigns one.
     */
    public boolean isComment() {
        return comment != null;
    }

    public boolean isEntrance() {
        return entrance != null;
    }

    public boolean isSystemInfo() {
        return systemInfo != null;
    }

    public boolean isFollower() {
        return follower != null;
    }

    public boolean isSystemNotice() {
        return systemNotice != null;
    }
}
