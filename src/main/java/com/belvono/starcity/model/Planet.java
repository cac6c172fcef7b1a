/*
 * Read-only record of an anchor's planet: the anchor user, times, last live ID, remind and living
 * flags, and current live info. Status decides the state checks: 1 normal, 2 in blackhole, 3
 * disabled; any other value makes all three false.
 */
package com.belvono.starcity.model;

import com.belvono.starcity.model.constant.PlanetLiveConstant;

public class Planet implements PlanetLiveConstant {

    private int UserID;

    private User AnchorInfo;

    private String CreateTime;

    private int Status;

    private String StartTime;

    private String EndTime;

    private int LastLiveID;

    private boolean OpenRemind;

    private String UpdateTime;

    /**
     * Living and Live are separate fields, and nothing here keeps them in step with each other or
     * with Status.
     */
    private boolean Living;

    private PlanetLiveInfo Live;

    public boolean isNormal() {
        return Status == 1;
    }

    public boolean isInBlackhole() {
        return Status == 2;
    }

    public boolean isDisable() {
        return Status == 3;
    }

    public User getAnchorInfo() {
        return AnchorInfo;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public int getLastLiveID() {
        return LastLiveID;
    }

    public PlanetLiveInfo getLive() {
        return Live;
    }

    public boolean isLiving() {
        return Living;
    }

    public boolean isOpenRemind() {
        return OpenRemind;
    }

    public String getStartTime() {
        return StartTime;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public int getUserID() {
        return UserID;
    }

}
