/*
 * Holds a match filter made of sex, an age range, a sign, a city, a distance and a match flag. It
 * turns that filter into a MatchFilterRequest or a debug string. Unset means a null age, horoscope
 * -1, a null distance and a null or empty city, and both isFilterState and the request builder
 * rely on this.
 */
package com.belvono.starcity.model.local;

import android.text.TextUtils;

import com.belvono.starcity.model.request.MatchFilterRequest;

public class MatchFilterInfo {

    private int sex;
    /**
     * When non-null, it must hold the minimum at index 0 and the maximum at index 1, because
     * toString and getNewMatchFilterRequest read both.
     */
    private int[] age;

    private int horoscope = -1; // 星座

    private String city;

    private Integer distance;

    private boolean isMatch;

    public MatchFilterInfo() {

    }

    /**
     * Copies field by field, but the age array is shared by reference, so changing its elements
     * through one instance shows in the other.
     */
    public MatchFilterInfo(MatchFilterInfo filterInfo) {
        this.sex = filterInfo.sex;
        this.age = filterInfo.age;
        this.city = filterInfo.city;
        this.isMatch = filterInfo.isMatch;
        this.distance = filterInfo.distance;
        this.horoscope = filterInfo.horoscope;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getHoroscope() {
        return horoscope;
    }

    public void setHoroscope(int horoscope) {
        this.horoscope = horoscope;
    }

    public boolean isMatch() {
        return isMatch;
    }

    public void setMatch(boolean match) {
        isMatch = match;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Integer getDistance() {
        return distance;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public int[] getAge() {
        return age;
    }

    public void setAge(int[] age) {
        this.age = age;
    }

    /**
     * True when any filter differs from its unset value or sex differs from the argument. For
     * example, with sex 1, isMatch false and everything else unset, a call with 1 returns false,
     * while any non-empty city alone makes it true.
     */
    public boolean isFilterState(int sex) {
        return isMatch || this.sex != sex || age != null
                || horoscope != -1 || distance != null || !TextUtils.isEmpty(city);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Sex: ").append(sex).append("\n");
        builder.append(" Age: ");
        if (age == null) {
            builder.append("NULL").append("\n");
        } else {
            builder.append(age[0]).append(" , ").append(age[1]).append("\n");
        }
        builder.append(" City: ").append(city).append("\n");
        builder.append(" isMatch: ").append(isMatch).append("\n");
        builder.append(" Distance: ").append(distance).append("\n");
        builder.append(" Horoscope: ").append(horoscope).append("\n");

        return builder.toString();
    }

    /**
     * Unset values become 0: age {20, 30} with a null distance gives MatchFilterRequest(20, 30,
     * city, 0, sex, horoscope). City is passed as it is, possibly null, and horoscope keeps -1.
     */
    public MatchFilterRequest getNewMatchFilterRequest() {
        int minAge = 0, maxAge = 0;
        if (age != null) {
            minAge = age[0];
            maxAge = age[1];
        }
        return new MatchFilterRequest(minAge,
                maxAge,
                city,
                distance != null ? distance : 0,
                sex,
                horoscope);
    }

    public boolean hasFilterCity() {
        return !TextUtils.isEmpty(city);
    }
}
