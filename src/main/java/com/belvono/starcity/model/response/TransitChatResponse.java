/*
 * Carries a Transit object together with article and vote entity lists, luck and destiny data,
 * three single banners, a list of mini banners, and two int counters, on top of what
 * ServerResponse holds. Nothing in the class assigns these fields, so each getter returns whatever
 * filled the object, or null, or 0 for the ints, if nothing did.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.Banner;
import com.belvono.starcity.model.DestinyBrief;
import com.belvono.starcity.model.Entity;
import com.belvono.starcity.model.Lucky;
import com.belvono.starcity.model.transit.Transit;

import java.util.List;

public class TransitChatResponse extends ServerResponse {

    private Transit Transit;
    private List<Entity> Articles;
    private List<Entity> Votes;
    private Lucky Luck;
    private DestinyBrief DestinyRec;
    private Banner MidBanner;
    private Banner TopBanner;
    private Banner BtmBanner;
    private int CurrentSign;
    private List<Banner> MiniBannerList;
    /**
     * An unset value reads as 0, the same as a reported zero, so the two cases look alike to
     * callers.
     */
    private int WechatSynastryNums;

    public Transit getTransit() {
        return Transit;
    }

    public List<Entity> getVotes() {
        return Votes;
    }

    public List<Entity> getArticles() {
        return Articles;
    }

    public DestinyBrief getDestinyRec() {
        return DestinyRec;
    }

    public int getCurrentSign() {
        return CurrentSign;
    }

    public Lucky getLuck() {
        return Luck;
    }

    public Banner getMidBanner() {
        return MidBanner;
    }

    public Banner getTopBanner() {
        return TopBanner;
    }

    public Banner getBtmBanner() {
        return BtmBanner;
    }

    public List<Banner> getMiniBannerList() {
        return MiniBannerList;
    }

    public int getWechatSynastryNums() {
        return WechatSynastryNums;
    }
}
