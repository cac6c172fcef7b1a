/*
 * Mutable set of public profile fields, including current and birth-place coordinates as floats;
 * there is no constructor logic, so unset numbers stay 0 and unset strings stay null.
 */
package com.belvono.starcity.model.request;

/**
 * 编辑个人信息
 */
public class EditUserInfoRequest {
    public String AvatarUrl;
    public String Name;
    public int Gender;
    public String SelfDescription;
    public int Horoscope;
    public String Signature;

    public String AreaName;
    public String DateOfBirth;
    public String AreaOfBirth;
    public float GeoLat;
    public float GeoLon;
    public float GeoLatOfBirth;
    public float GeoLonOfBirth;

}
