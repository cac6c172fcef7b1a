/*
 * Describes one advertisement: its schedule, its image or video, its tracking links and its
 * display settings. isValid asks for an enabled ad with an Id, an image URL and both time bounds.
 * isOutdated passes the time window to DateTimeUtils. equals matches ads by Id alone, and
 * adUpdated relies on that to find the same ad in another list.
 */
package com.belvono.starcity.model;

import android.text.TextUtils;

import com.belvono.starcity.util.DateTimeUtils;

import java.util.List;

public class AdvertisementData {
    public Integer Id;
    public int DisplayInterval;
    public boolean Enabled;
    public String StartTime;
    public String EndTime;
    public String ModifiedTime;
    public String Title;
    public Image Image;
    public String LinkURL;
    public int Kind;
    public String VideoURL;
    public String MonitorPVURL;
    public String MonitorClickURL;
    public int Duration;
    public boolean SkipEnabled;

    public String getPicUrl() {
        // Gives an empty string instead of null when Image or its URL is missing, so isValid can
        // test it with TextUtils.isEmpty.
        String url = "";
        if (Image != null && Image.URL != null)
            url = Image.URL;
        return url;
    }

    public boolean isPicAd() {
        return Kind == 1;
    }

    public boolean isValid() {
        // The image URL is checked whatever Kind holds, so a video ad without an image also fails.
        return Enabled && !TextUtils.isEmpty(getPicUrl()) && Id != null
                && !TextUtils.isEmpty(StartTime)
                && !TextUtils.isEmpty(EndTime);
    }

    public boolean isOutdated() {
        return DateTimeUtils.isOutOfRange(StartTime, EndTime);
    }

    /**
     * Finds the entry sharing this Id via equals and compares its ModifiedTime with this one
     * through isAfter; no match gives false.
     */
    public boolean adUpdated(List<AdvertisementData> advertisementDataList) {
        // indexOf calls equals, so this finds the first entry with the same non-null Id, even if
        // every other field differs.
        int index = advertisementDataList.indexOf(this);
        if (index != -1) {
            AdvertisementData advertisementData = advertisementDataList.get(index);
            if (advertisementData != null && DateTimeUtils.isAfter(advertisementData.ModifiedTime, ModifiedTime)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        // Two ads are equal only when both Ids are non-null and equal; a null Id on either side
        // gives false.
        boolean isSameId = false;
        if (o != null) {
            AdvertisementData ad = (AdvertisementData) o;
            if (ad.Id != null && Id != null)
                isSameId = ad.Id.equals(Id);
        }
        return isSameId;
    }
}
