/*
 * A read-only announcement with a title, a URL and a published flag; it has getters but no
 * setters.
 */
package com.belvono.starcity.model;

public class AnnouncementInfo {

    private String Title;
    private String URL;
    private boolean IsPublished;

    public String getTitle() {
        return Title;
    }

    public String getURL() {
        return URL;
    }

    public boolean isPublished() {
        return IsPublished;
    }

}
