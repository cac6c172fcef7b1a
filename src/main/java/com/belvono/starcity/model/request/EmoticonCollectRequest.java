/*
 * Identifies an emoticon either by an existing image id or by URL, size and hash; each constructor
 * leaves the other form's fields unset.
 */
package com.belvono.starcity.model.request;

import com.belvono.starcity.model.Image;

public class EmoticonCollectRequest {
    private int ImageId;
    private Image Url;
    private String HashString;

    public EmoticonCollectRequest(int imageId) {
        ImageId = imageId;
    }

    public EmoticonCollectRequest(String url, int width, int height, String hash) {
        HashString = hash;
        Url = new Image(url, width, height, "");
    }
}
