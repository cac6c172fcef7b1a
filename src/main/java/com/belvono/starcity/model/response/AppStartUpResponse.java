/*
 * Startup reply holding download URLs and versions for two kinds of patch, a register count, an
 * announcement, currency transfer rates and two account names. Every field is private and read
 * through its own getter, and nothing in this class assigns any of them.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.AnnouncementInfo;
import com.belvono.starcity.model.CurrencyTransferRate;

public class AppStartUpResponse extends ServerResponse {

    private String FrontEndPatchURL;
    private String ReactPatchURL;
    private int ReactPatchVersion;
    private int RegisterNums;
    private int FrontEndPatchVersion;
    private AnnouncementInfo Announcement;
    private CurrencyTransferRate CurrencyTransferRates;
    private String WechatName;
    private String WeiboName;

    public String getFrontEndPatchURL() {
        return FrontEndPatchURL;
    }

    public String getReactPatchURL() {
        return ReactPatchURL;
    }

    public int getReactPatchVersion() {
        return ReactPatchVersion;
    }

    /**
     * The getter name is singular, but the field it returns is RegisterNums.
     */
    public int getRegisterNum() {
        return RegisterNums;
    }

    public int getFrontEndPatchVersion() {
        return FrontEndPatchVersion;
    }

    /**
     * Returns the Message field inherited from ServerResponse, which is already public there, so
     * this only adds getter-style access.
     */
    public String getMessage() {
        return Message;
    }

    public AnnouncementInfo getAnnouncement() {
        return Announcement;
    }

    public CurrencyTransferRate getCurrencyTransferRates() {
        return CurrencyTransferRates;
    }

    public String getWechatName() {
        return WechatName;
    }

    public String getWeiboName() {
        return WeiboName;
    }

}
