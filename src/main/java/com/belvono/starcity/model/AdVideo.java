/*
 * Holds a video link and its poster image link as public strings.
 */
package com.belvono.starcity.model;

public class AdVideo {
    public String video_url;
    public String video_poster_url;
}
