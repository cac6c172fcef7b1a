/*
 * One emoticon with its images, its group and a local selection flag. The URL getters never return
 * null, and equality depends only on Id.
 */
package com.belvono.starcity.model;

import android.text.TextUtils;

import com.belvono.starcity.util.ImageUrls;

public class Emoticon {
    public int Id;
    public String Key;
    public Image Url;
    public Image CoverUrl;
    public String Hash;
    public String Name;
    public int GroupId;
    private boolean isSelected;

    public boolean isSelectedEmoticon() {
        return isSelected;
    }

    public void resetSelect() {
        isSelected = false;
    }

    /**
     * Toggles the flag, so two clicks bring it back to its starting value; resetSelect always
     * clears it.
     */
    public void clickEmoticon() {
        isSelected = !isSelected;
    }

    /**
     * Tries the cover image first and then the main image, both passed through
     * ImageUrls.getPngUrl. With neither URL present it returns an empty string.
     */
    public String getCoverUrl() {
        if (CoverUrl != null && !TextUtils.isEmpty(CoverUrl.URL)) {
            return ImageUrls.getPngUrl(CoverUrl.URL);
        }
        if (Url != null && !TextUtils.isEmpty(Url.URL)) {
            return ImageUrls.getPngUrl(Url.URL);
        }
        return "";
    }

    public String getUrl() {
        if (Url != null && !TextUtils.isEmpty(Url.URL)) {
            return Url.URL;
        }
        return "";
    }

    /**
     * True only for Id 0 with no Url object, even when CoverUrl is set.
     */
    public boolean isCustomBtn() {
        return Id == 0 && Url == null;
    }

    @Override
    public boolean equals(Object o) {
        // Looks only at Id, so entries that differ in images, names or selection are still equal.
        if (o == null || !(o instanceof Emoticon)) return false;
        return ((Emoticon) o).Id == Id;
    }
}
