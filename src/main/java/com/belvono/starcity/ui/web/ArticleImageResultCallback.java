/*
 * Carries the composite share info from the moment an image save starts to the moment it finishes:
 * create captures the activity and the info, and when the composer reports a saved file, its path
 * and that same info go to shareCompositeImage.
 */
package com.belvono.starcity.ui.web;

import com.belvono.starcity.model.web.WechatCompositeInfo;
import com.belvono.starcity.util.ui.ShareImageComposer;

final class ArticleImageResultCallback implements ShareImageComposer.ImageSavedCallback {
    private final ArticleActivity activity;
    private final WechatCompositeInfo info;

    private ArticleImageResultCallback(ArticleActivity articleActivity, WechatCompositeInfo wechatCompositeInfo) {
        this.activity = articleActivity;
        this.info = wechatCompositeInfo;
    }

    public static ShareImageComposer.ImageSavedCallback create(ArticleActivity articleActivity, WechatCompositeInfo wechatCompositeInfo) {
        return new ArticleImageResultCallback(articleActivity, wechatCompositeInfo);
    }

    @Override
    public void onImageSaved(String path) {
        this.activity.shareCompositeImage(this.info, path);
    }
}
