/*
 * Pairs a live id with an Image for the background, both fixed at construction since the class has
 * no setters.
 */
package com.belvono.starcity.model.request;

import com.belvono.starcity.model.Image;

public class ReplaceLiveBgRequest {
    private int LiveID;
    private Image Background;

    public ReplaceLiveBgRequest(int liveId, Image background) {
        this.LiveID = liveId;
        this.Background = background;
    }
}
