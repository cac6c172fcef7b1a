/*
 * Holds one immutable set of share content, built in steps through the nested Builder and read
 * back through the ShareObjectInterface getters. The Builder collects values in package-private
 * fields, and build() hands itself to the private constructor, which copies each value once. No
 * setters exist, so a built object keeps its values. Read-time fallbacks pick an alternate Weibo
 * image path, and per-channel titles from ChannelShareContent, using the general path or title
 * when the channel-specific value is null or empty.
 */
package com.belvono.starcity.ui.share.object;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.belvono.starcity.model.web.ChannelShareContent;
import com.belvono.starcity.model.web.ChannelShareType;

public class ShareObject implements ShareObjectInterface{

    /**
     * Set through Builder.setType with no range check. It stays 0 when never set, which matches
     * TYPE_NORMAL in ShareObjectInterface.
     */
    private int shareType;
    private String shareTitle;
    /**
     * 微博专用的图片路径，为空时使用shareImagePath
     */
    private String shareWeiboImagePath;
    private String shareDesc;
    private String shareLinkUrl;
    private String shareImageUrl;
    private String shareImagePath;
    private Bitmap shareImageBitmap;
    private String shareExtraText;
    private String shareEvent;

    private ChannelShareType shareChannelType;
    private ChannelShareContent shareChannelContent;

    /**
     * Private, so Builder.build() is the only way to create one. Fields are copied by reference,
     * so the Bitmap and ChannelShareContent objects are shared with the builder, not duplicated.
     */
    private ShareObject(Builder builder) {
        shareType = builder.shareType;
        shareDesc = builder.shareDesc;
        shareTitle = builder.shareTitle;
        shareEvent = builder.shareEvent;
        shareLinkUrl = builder.shareLinkUrl;
        shareImageUrl = builder.shareImageUrl;
        shareImagePath = builder.shareImagePath;
        shareWeiboImagePath = builder.shareWeiboImagePath;
        shareExtraText = builder.shareExtraText;
        shareImageBitmap = builder.shareImageBitmap;
        shareChannelContent = builder.shareChannelContent;
        shareChannelType = builder.shareChannelType;
    }

    public int getShareType() {
        return shareType;
    }

    @Override
    public String getShareTitle() {
        return shareTitle;
    }

    @Override
    public String getShareDesc() {
        return shareDesc;
    }

    @Override
    public String getSharedLinkUrl() {
        return shareLinkUrl;
    }

    @Override
    public String getShareImageUrl() {
        return shareImageUrl;
    }

    @Override
    public String getShareImagePath() {
        return shareImagePath;
    }

    @Override
    public String getShareWeiboImagePath() {
        // TextUtils.isEmpty treats null and "" alike. For example, a Weibo path of "" with an
        // image path of "/a.png" returns "/a.png".
        if (TextUtils.isEmpty(shareWeiboImagePath)) {
            return shareImagePath;
        }
        return shareWeiboImagePath;
    }

    @Override
    public Bitmap getShareBitmap() {
        return shareImageBitmap;
    }

    @Override
    public String getShareExtraText() {
        return shareExtraText;
    }

    @Override
    public ChannelShareContent getChannelShareContent() {
        return shareChannelContent;
    }

    @Override
    public ChannelShareType getChannelShareType() {
        return shareChannelType;
    }

    @Override
    public String getSharedEvent() {
        return shareEvent;
    }

    /**
     * Uses the Weibo text from the channel content when that content exists and its Weibo entry is
     * non-empty. Otherwise it falls back to the shared title; for example, a null
     * shareChannelContent returns shareTitle.
     */
    public String getWeiboTitle() {
        if (shareChannelContent != null && !TextUtils.isEmpty(shareChannelContent.getWeibo())) {
            return shareChannelContent.getWeibo();
        } else {
            return shareTitle;
        }
    }

    /**
     * Same fallback rule as getWeiboTitle, using the WeChat entry of the channel content.
     */
    public String getWechatTitle() {
        if (shareChannelContent != null && !TextUtils.isEmpty(shareChannelContent.getWechat())) {
            return shareChannelContent.getWechat();
        } else {
            return shareTitle;
        }
    }

    /**
     * Same fallback rule, using the WeChat Moments entry; an empty entry yields shareTitle.
     */
    public String getWechatMomentTitle() {
        if (shareChannelContent != null && !TextUtils.isEmpty(shareChannelContent.getWechatMoment())) {
            return shareChannelContent.getWechatMoment();
        } else {
            return shareTitle;
        }
    }

    /**
     * Same fallback rule, using the QQ entry of the channel content.
     */
    public String getQQTitle() {
        if (shareChannelContent != null && !TextUtils.isEmpty(shareChannelContent.getQQ())) {
            return shareChannelContent.getQQ();
        } else {
            return shareTitle;
        }
    }

    /**
     * Same fallback rule, using the QZone entry of the channel content.
     */
    public String getQZoneTitle() {
        if (shareChannelContent != null && !TextUtils.isEmpty(shareChannelContent.getQZone())) {
            return shareChannelContent.getQZone();
        } else {
            return shareTitle;
        }
    }

    /**
     * Each setter returns this so calls can chain. Fields left unset stay null, or 0 for
     * shareType, and pass into the built object as they are.
     */
    public static final class Builder {
        int shareType;
        String shareTitle;
        String shareDesc;
        String shareLinkUrl;
        String shareImageUrl;
        String shareImagePath;
        String shareWeiboImagePath;
        Bitmap shareImageBitmap;
        String shareExtraText;
        String shareEvent;

        ChannelShareType shareChannelType;
        ChannelShareContent shareChannelContent;

        public Builder() {}

        public Builder setType(int shareType) {
            this.shareType = shareType;

            return this;
        }

        public Builder setTitle(String shareTitle) {
            this.shareTitle = shareTitle;

            return this;
        }

        public Builder setDesc(String desc) {
            this.shareDesc = desc;

            return this;
        }

        public Builder setLinkUrl(String linkUrl) {
            this.shareLinkUrl = linkUrl;

            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.shareImageUrl = imageUrl;
            return this;
        }

        public Builder setImagePath(String imagePath) {
            this.shareImagePath = imagePath;
            return this;
        }

        public Builder setWeiboImagePath(String imagePath) {
            this.shareWeiboImagePath = imagePath;
            return this;
        }

        public Builder setImageBitmap(Bitmap imageBitmap) {
            this.shareImageBitmap = imageBitmap;
            return this;
        }

        public Builder setExtraText(String extraText) {
            this.shareExtraText = extraText;

            return this;
        }

        public Builder setEvent(String event) {
            this.shareEvent = event;
            return this;
        }

        public Builder setChannelShareContent(ChannelShareContent channelContent) {
            this.shareChannelContent = channelContent;

            return this;
        }

        public Builder setChannelShareType(ChannelShareType channelType) {
            this.shareChannelType = channelType;

            return this;
        }

        /**
         * Each call makes a new ShareObject from the current builder values. Later setter calls on
         * this builder do not change objects already built.
         */
        public ShareObject build() {
            return new ShareObject(this);
        }
    }
}
