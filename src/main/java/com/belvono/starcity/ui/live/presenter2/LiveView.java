package com.belvono.starcity.ui.live.presenter2;

import com.belvono.starcity.model.Image;
import com.belvono.starcity.model.LiveQuestion;
import com.belvono.starcity.model.live.LiveMessage;

import im.actor.core.viewmodel.live.Audience;
import im.actor.core.viewmodel.live.AudienceEntrance;
import im.actor.core.viewmodel.live.Ripple;

import java.util.List;

public interface LiveView {

    /**
     * messageList is a raw List, unlike appendMessages, so element types go unchecked at compile
     * time.
     */
    public void showPagedItems(List messageList, boolean hasMore);

    public void showLikedUsers(List<Integer> uidList);

    public void showBlockedUsers(List<Integer> uidList);

    public void showIdentityControls(int identity);

    public void showEntrances(List<AudienceEntrance> entranceList);

    /**
     * duration and onlineCount are boxed; implementations that unbox them throw on null.
     */
    public void showTimestamp(Long duration);

    public void showTitle(String title);

    public void showOnlineCount(Integer onlineCount);

    public void showCover(Image cover);

    public void showAudience(int ladyCount, List<Audience> audienceList);

    public void appendMessages(List<LiveMessage> messages, boolean hasMore);

    public void showRipples(List<Ripple> rippleList);

    public void setMuted(boolean muted);

    public void showQuestion(LiveQuestion question);
}
