/*
 * Holds feedback text with optional images and a type; the two constants name type values 0 and 1,
 * but the constructor accepts any int.
 */
package com.belvono.starcity.model.request;

import com.belvono.starcity.model.Image;

import java.util.List;

public class FeedBackRequest {
    public static final int FEEDBACK_TYPE_NORMAL = 0;
    public static final int FEEDBACK_TYPE_LIVE = 1;
    private String Text;
    private List<Image> Pics;
    private int Type;

    public FeedBackRequest(String text, List<Image> pics, int type) {
        Text = text;
        Pics = pics;
        Type = type;
    }
}
