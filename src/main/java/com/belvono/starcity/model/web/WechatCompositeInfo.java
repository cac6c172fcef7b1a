/*
 * Holds the data for a composite share: a URL, title and description, an int template id, an event
 * name, and the per-channel content and type objects. Every field is read-only through getters,
 * and the event name keeps its underscored field name but is read through getUmengEvent.
 */
package com.belvono.starcity.model.web;

public class WechatCompositeInfo {

    private String compositeUrl;

    private String title;

    private String description;

    private int templateId;

    private String umeng_event;

    private ChannelShareContent channel_share_content;

    private ChannelShareType channel_share_type;

    public String getCompositeUrl() {
        return compositeUrl;
    }

    public int getTemplateId() {
        return templateId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUmengEvent() {
        return umeng_event;
    }

    public ChannelShareContent getChannelShareContent() {
        return channel_share_content;
    }

    public ChannelShareType getChannelShareType() {
        return channel_share_type;
    }
}
