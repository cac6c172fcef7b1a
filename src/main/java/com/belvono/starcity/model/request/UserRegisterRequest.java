/*
 * Accumulates a registration step by step. The constructor stores the device id and signs it, and
 * setters fill in open-auth accounts, phone and password, gender, birth time and place, current
 * area and profile. validRequest then decides whether the required subset is present. Signature
 * comes from DeviceID alone and is only recomputed when it is empty at validation.
 */
package com.belvono.starcity.model.request;

import android.text.TextUtils;

import com.belvono.starcity.model.local.location.LocalCoordinate;
import com.belvono.starcity.util.CryptoUtils;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;

public class UserRegisterRequest {

    public String DeviceID;
    public String Signature;

    // open auth
    public String QQUserName;
    public String WeiboUserName;
    public String WechatUserName;
    public String QQUserID;
    public String WechatUserID;
    public String WeiboUserID;

    // 登录 - 注册 PART

    // 用户手机号
    public String PhoneNumber;
    public String CountryCode;

    // 用户注册验证码
    public String VerifyCode;

    // 用户密码
    public String Password;

    // 生辰属性 PART

    // 性别
    public int Gender;

    // 出生时间
    public String DateOfBirth;

    // areaName
    public String AreaOfBirth;
    public String SubAreaOfBirth;

    // 出生地区 Location
    // northern latitude float
    public float GeoLatOfBirth;

    // longitude float
    public float GeoLonOfBirth;

    public String AreaName;
    public String SubAreaName;

    // northern latitude float
    public float GeoLat;

    // longitude float
    public float GeoLon;

    // 用户头像 PART

    // 用户昵称
    public String Name;

    // 用户头像
    public String AvatarUrl;

    // 是否完成了信息填写
    public boolean InfoCompleted;

    public UserRegisterRequest(String deviceId) {

        this.DeviceID = deviceId;

        signatureDevice();
    }

    /**
     * Signature is emptied before the call, so if encryption throws it holds nothing rather than
     * an older value; validRequest relies on this to retry.
     */
    private void signatureDevice() {
        Signature = "";
        try {
            Signature = CryptoUtils.encryptToBase64(DeviceID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setQQInfo(String openId, String nickName) {
        this.QQUserID = openId;
        this.QQUserName = nickName;
    }

    public void setWeChatInfo(String openId, String nickName) {
        this.WechatUserID = openId;
        this.WechatUserName = nickName;
    }

    public void setWeiboInfo(String userId, String userName) {
        this.WeiboUserID = userId;
        this.WeiboUserName = userName;
    }

    public void setPhoneNumber(String countryCode, String phoneNumber) {
        this.CountryCode = countryCode;
        this.PhoneNumber = phoneNumber;
    }

    public void setVerifyCodeAndPassword(String verifyCode, String password) {
        this.VerifyCode = verifyCode;
        this.Password = password;
    }

    public void setGenderInfo(int gender) {
        this.Gender = gender;
    }

    public void setBirthAreaLatLon(LocalCoordinate coordinate) {
        // Copies the area names and coordinates out of the LocalCoordinate; a null coordinate
        // throws NullPointerException.
        this.AreaOfBirth = coordinate.areaName;
        this.SubAreaOfBirth = coordinate.subAreaName;
        this.GeoLatOfBirth = coordinate.geoLat;
        this.GeoLonOfBirth = coordinate.geoLon;
    }

    public void setAreaLocation(LocalCoordinate coordinate) {
        this.AreaName = coordinate.areaName;
        this.SubAreaName = coordinate.subAreaName;
        this.GeoLat = coordinate.geoLat;
        this.GeoLon = coordinate.geoLon;
    }

    public void setBirthTime(DateTime birthTime) {
        // Joda's dateTimeNoMillis gives text such as 1990-05-01T08:30:00+08:00, without
        // milliseconds but with the zone offset.
        this.DateOfBirth = ISODateTimeFormat.dateTimeNoMillis().print(birthTime);
    }

    public void setUserInfo(String avatar, String name) {
        this.AvatarUrl = avatar;
        this.Name = name;
    }

    public boolean isOpenAuthRegist() {
        // True when any of the three third-party ids is non-empty; a user name alone does not
        // count.
        return !TextUtils.isEmpty(QQUserID) ||
                !TextUtils.isEmpty(WeiboUserID) ||
                !TextUtils.isEmpty(WechatUserID);
    }

    public String getTempName() {
        // The order is Name, then the QQ, Weibo and WeChat names. For example, with Name empty and
        // both QQUserName and WechatUserName set, the QQ name wins; with none set, the result is
        // an empty string.
        if (!TextUtils.isEmpty(Name)) {
            return Name;
        } else if (!TextUtils.isEmpty(QQUserName)) {
            return QQUserName;
        } else if (!TextUtils.isEmpty(WeiboUserName)) {
            return WeiboUserName;
        } else if (!TextUtils.isEmpty(WechatUserName)) {
            return WechatUserName;
        } else {
            return "";
        }
    }

    public boolean validRequest() {
        // Required fields are the device, phone, country code, password, verify code, birth date
        // and area, gender, avatar, name, and current area with its coordinates. Sub-areas and
        // open-auth fields are optional, and a coordinate of exactly 0.0 or a Gender of 0 counts
        // as missing.
        if (TextUtils.isEmpty(DeviceID) ||
                TextUtils.isEmpty(PhoneNumber) ||
                TextUtils.isEmpty(CountryCode) ||
                TextUtils.isEmpty(Password) ||
                TextUtils.isEmpty(VerifyCode) ||
                TextUtils.isEmpty(DateOfBirth) ||
                TextUtils.isEmpty(AreaOfBirth) ||
                GeoLatOfBirth == 0.0f ||
                GeoLonOfBirth == 0.0f ||
                Gender == 0 ||
                TextUtils.isEmpty(AvatarUrl) ||
                TextUtils.isEmpty(Name) ||
                TextUtils.isEmpty(AreaName) ||
                GeoLat == 0.0f ||
                GeoLon == 0.0f) {
            return false;
        } else {
            // Only once every field passes is an empty Signature regenerated from DeviceID, so a
            // signing that failed in the constructor gets another try.
            if (TextUtils.isEmpty(Signature)) {
                signatureDevice();
            }
            return true;
        }
    }

}
