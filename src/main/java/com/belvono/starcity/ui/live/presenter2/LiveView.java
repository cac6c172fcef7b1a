/*
 * Display contract for a live room. Its implementer receives lists of messages, user ids,
 * entrances, audience and ripples, along with counts, a title, a cover image, a mute flag and a
 * question to render.
 */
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
     * Takes a raw List, so element types are not checked at compile time, unlike appendMessages,
     * which requires LiveMessage elements.
     */
    public void showPagedItems(List messageList, boolean hasMore);

    public void showSpeakingUsers(List<Integer> uids);

    public void showTopThree(List<Integer> topThreeIds);

    public void showIdentityControls(int identity);

    public void showEntrances(List<AudienceEntrance> entranceList);

    /**
     * starCount and onlineCount are boxed; implementations that unbox them throw on null.
     */
    public void showStarCount(Long starCount);

    public void showTitle(String title);

    public void showOnlineCount(Integer onlineCount);

    public void showCover(Image cover);

    /**
     * Takes the count as a primitive int, unlike showOnlineCount's boxed Integer, so a caller
     * holding a null Integer fails before the call.
     */
    public void showAudience(int onlineCount, List<Audience> audienceList);

    public void appendMessages(List<LiveMessage> messages, boolean hasMore);

    public void showRipples(List<Ripple> rippleList);

    public void setMuted(boolean muted);

    public void showQuestion(LiveQuestion question);
}
