/*
 * Mutable container for one batch of live-stream data, identified by a sequence number set in the
 * constructor. Every other field is public and stays null or zero until a caller fills it.
 */
package com.belvono.starcity.model;

import com.belvono.starcity.model.live.LiveMessage;

import im.actor.core.viewmodel.LiveGift;
import im.actor.core.viewmodel.live.Audience;
import im.actor.core.viewmodel.live.AudienceEntrance;
import im.actor.core.viewmodel.live.Ripple;

import java.util.List;

/**
 * 主要是针对Actor直播数据收集,空数据未处理
 */

public class LiveStreamModel {

    public long seq;

    public List<LiveMessage> messageList;

    public List<Audience> userList;

    public List<AudienceEntrance> entrances;

    public List<Audience> followers;

    public List<LiveGift> giftsList;

    public List<Ripple> ripples;

    /**
     * Boxed Boolean, Integer and Long fields start as null, so null marks a batch that carried no
     * such value, which differs from false or zero. Unboxing one of them without a null check
     * throws.
     */
    public Boolean roleChange;
    public Boolean payloadIsMute;
    public Boolean payloadLiveClose;
    public int sliceIndex;
    public List<Integer> payloadTopThree;
    public Boolean playKnock;

    public LiveQuestion payloadQuestion;

    public Integer listenerShips;
    public Long soutCoin;
    public Image payloadBackground;
    public String payloadDescription;

    public LiveStreamModel(long seq) {
        this.seq = seq;
    }

}
