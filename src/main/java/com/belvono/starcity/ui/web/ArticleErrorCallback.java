/*
 * Adapts an RxJava error action to the article screen: each call casts its argument to Throwable
 * and hands it to the activity's share-error handler.
 */
package com.belvono.starcity.ui.web;

import rx.functions.Action1;

final class ArticleErrorCallback implements Action1 {
    private final ArticleActivity activity;

    private ArticleErrorCallback(ArticleActivity articleActivity) {
        this.activity = articleActivity;
    }

    public static Action1 create(ArticleActivity articleActivity) {
        return new ArticleErrorCallback(articleActivity);
    }

    @Override
    public void call(Object throwable) {
        this.activity.onShareError((Throwable) throwable);
    }
}
