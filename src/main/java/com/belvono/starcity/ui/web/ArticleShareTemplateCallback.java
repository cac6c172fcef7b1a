/*
 * Delivers a loaded share template back to the article activity together with the context captured
 * when the request began. create binds the share type and the composite info. When the Rx action
 * fires, its argument is cast to ShareTemplateResponse, so emitting any other type throws
 * ClassCastException; otherwise all three values reach onTemplateLoaded.
 */
package com.belvono.starcity.ui.web;

import com.belvono.starcity.model.response.ShareTemplateResponse;
import com.belvono.starcity.model.web.WechatCompositeInfo;

import rx.functions.Action1;

final class ArticleShareTemplateCallback implements Action1 {
    private final ArticleActivity activity;
    private final int type;
    private final WechatCompositeInfo info;

    private ArticleShareTemplateCallback(ArticleActivity articleActivity, int type, WechatCompositeInfo wechatCompositeInfo) {
        this.activity = articleActivity;
        this.type = type;
        this.info = wechatCompositeInfo;
    }

    public static Action1 create(ArticleActivity articleActivity, int type, WechatCompositeInfo wechatCompositeInfo) {
        return new ArticleShareTemplateCallback(articleActivity, type, wechatCompositeInfo);
    }

    @Override
    public void call(Object response) {
        this.activity.onTemplateLoaded(this.type, this.info, (ShareTemplateResponse) response);
    }
}
