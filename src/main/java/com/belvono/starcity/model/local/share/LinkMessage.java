/*
 * Holds a link to share: a title, a description, a thumbnail image path and a target URL, all
 * fixed at construction and exposed only through getters.
 */
package com.belvono.starcity.model.local.share;

public class LinkMessage {
    private String title;
    private String desc;
    private String linkUrl;
    private String thumbImagePath;

    /**
     * The thumbnail path comes before the link URL in the parameter list, unlike the field order,
     * so callers must pass them in this order.
     */
    public LinkMessage(String title, String desc, String thumbImagePath, String linkUrl) {
        this.title = title;
        this.desc = desc;
        this.linkUrl = linkUrl;
        this.thumbImagePath = thumbImagePath;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getThumbImagePath() {
        return thumbImagePath;
    }
}
