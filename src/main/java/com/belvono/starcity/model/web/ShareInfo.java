/*
 * Holds the settings of one share, mostly read-only, and turns them into a ShareObject. The two
 * capture paths are the only writable state. setLocalCapturePath and setWeiboCapturePath must be
 * called before getShareObject for a captured image to be used, because the builder reads these
 * fields only at the moment it is called.
 */
package com.belvono.starcity.model.web;

import android.text.TextUtils;

import com.belvono.starcity.ui.share.object.ShareObject;

public class ShareInfo {

    private String type;

    private String url;

    private boolean cropImg;

    private String title;

    private String desc;

    private String img;

    private boolean needWeiboCrop;

    private ChannelShareContent channel_share_content;

    private ChannelShareType channel_share_type;

    private String umeng_event;

    private String localCapturePath;

    private String weiboCapturePath;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCropImg() {
        return cropImg;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImg() {
        return img;
    }

    public boolean isNeedCropWeibo() {
        return needWeiboCrop;
    }

    public ChannelShareContent getChannelShareContent() {
        return channel_share_content;
    }

    public ChannelShareType getChannelShareType() {
        return channel_share_type;
    }

    public void setLocalCapturePath(String path) {
        localCapturePath = path;
    }

    public void setWeiboCapturePath(String path) {
        weiboCapturePath = path;
    }

    /**
     * Copies the title, desc, url, img, event name and both channel objects into the builder
     * unchanged, then chooses type 1 or 0 from the capture state.
     */
    public ShareObject getShareObject() {
        ShareObject.Builder builder = new ShareObject.Builder()
                .setTitle(title)
                .setDesc(desc)
                .setLinkUrl(url)
                .setImageUrl(img)
                .setEvent(umeng_event)
                .setChannelShareContent(channel_share_content)
                .setChannelShareType(channel_share_type);

        // TextUtils.isEmpty treats null and "" alike. With cropImg true and a local path set, the
        // result is type 1 with that image path. With cropImg false, or cropImg true but no path
        // stored, it falls back to type 0 with no image path.
        if (cropImg && !TextUtils.isEmpty(localCapturePath)) {
            builder.setType(1).setImagePath(localCapturePath);
            // The Weibo image path is added only on this type 1 branch, and only if it is
            // non-empty.
            if (!TextUtils.isEmpty(weiboCapturePath)) {
                builder.setWeiboImagePath(weiboCapturePath);
            }
        } else {
            builder.setType(0);
        }
        return builder.build();
    }
}
