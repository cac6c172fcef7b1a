/*
 * Binds an image path to a callback that receives a Bitmap. When called, it casts the emitted
 * value to Bitmap and passes it, together with the path stored at creation, to uploadImage on the
 * feedback activity.
 */
package com.belvono.starcity.ui.setting;

import android.graphics.Bitmap;

import rx.functions.Action1;

final class FeedbackBitmapAction implements Action1 {

    private final FeedbackActivity activity;
    private final String path;

    private FeedbackBitmapAction(FeedbackActivity feedbackActivity, String path) {
        this.activity = feedbackActivity;
        this.path = path;
    }

    public static Action1 create(FeedbackActivity feedbackActivity, String path) {
        return new FeedbackBitmapAction(feedbackActivity, path);
    }

    @Override
    public void call(Object bitmap) {
        this.activity.uploadImage(this.path, (Bitmap) bitmap);
    }
}
