package com.belvono.starcity.model;

/**
 * The day's motto of a transit, in Chinese and English.
 */
public class MottoData {

    private String Chinese;

    private String English;

    public String getChinese() {
        return Chinese;
    }

    public void setChinese(String chinese) {
        Chinese = chinese;
    }

    public String getEnglish() {
        return English;
    }

    public void setEnglish(String english) {
        English = english;
    }
}
