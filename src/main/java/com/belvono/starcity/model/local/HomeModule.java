/*
 * Gathers the independent parts of one composite result: a User, a Transit, a DestinyBrief, two
 * EntityModule values, one Banner and a list of mini banners. It also holds a retrograde flag, a
 * birthday-hint flag, a current sign code and a count. Every part stays null, false or zero until
 * its setter runs, and nothing here checks that the parts agree with each other.
 */
package com.belvono.starcity.model.local;

import com.belvono.starcity.model.Banner;
import com.belvono.starcity.model.DestinyBrief;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.transit.Transit;

import java.util.List;

public class HomeModule {

    /**
     * Has no setter: only the one-argument constructor sets it, and the no-argument constructor
     * leaves it false.
     */
    private boolean isRetrograde;
    private User userModule;
    private Transit transitModule;
    private DestinyBrief matchModule;
    /**
     * entityModule and voteEntityModule share a type but are stored and returned separately, so
     * setting one never touches the other.
     */
    private EntityModule entityModule;
    private EntityModule voteEntityModule;
    /**
     * A plain int with no range check, 0 until setCurrentSign is called.
     */
    private int CurrentSign;
    private Banner bannerModule;
    /**
     * The list is stored by reference as given, so later changes the caller makes to it show
     * through the getter.
     */
    private List<Banner> miniBannerListModule;
    private boolean isBirthdayHint;
    private int wechatSynastryNums; // 微信合盘总次数

    public HomeModule() {
    }

    public HomeModule(boolean isRetrograde) {
        this.isRetrograde = isRetrograde;
    }

    public boolean isRetrograde() {
        return isRetrograde;
    }

    public boolean isBirthdayHint() {
        return isBirthdayHint;
    }

    public User getUserModule() {
        return userModule;
    }

    public void setUserModule(User userModule) {
        this.userModule = userModule;
    }

    public Transit getTransitModule() {
        return transitModule;
    }

    public void setTransitModule(Transit transitModule) {
        this.transitModule = transitModule;
    }

    public DestinyBrief getMatchModule() {
        return matchModule;
    }

    public void setMatchModule(DestinyBrief matchModule) {
        this.matchModule = matchModule;
    }

    public EntityModule getEntityModule() {
        return entityModule;
    }

    public void setEntityModule(EntityModule entityModule) {
        this.entityModule = entityModule;
    }

    public EntityModule getVoteEntityModule() {
        return voteEntityModule;
    }

    public void setVoteEntityModule(EntityModule voteEntityModule) {
        this.voteEntityModule = voteEntityModule;
    }

    public int getCurrentSign() {
        return CurrentSign;
    }

    public void setCurrentSign(int currentSign) {
        CurrentSign = currentSign;
    }

    public Banner getBannerModule() {
        return bannerModule;
    }

    public void setBannerModule(Banner bannerModule) {
        this.bannerModule = bannerModule;
    }

    public List<Banner> getMiniBannerListModule() {
        return miniBannerListModule;
    }

    public void setMiniBannerListModule(List<Banner> miniBannerListModule) {
        this.miniBannerListModule = miniBannerListModule;
    }

    public void setBirthdayHint(boolean birthdayHint) {
        isBirthdayHint = birthdayHint;
    }

    public int getWechatSynastryNums() {
        return wechatSynastryNums;
    }

    public void setWechatSynastryNums(int wechatSynastryNums) {
        this.wechatSynastryNums = wechatSynastryNums;
    }
}
