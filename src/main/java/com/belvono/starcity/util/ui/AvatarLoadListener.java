/*
 * Hands a finished avatar load back to the ShareImageComposer that started it, along with the save
 * callback and template captured when the listener was built.
 * ShareImageComposer.generateShareImage creates one for each share image and passes it to its
 * Fresco avatar load.
 */
package com.belvono.starcity.util.ui;

import android.graphics.Bitmap;

import com.belvono.starcity.model.web.CompositeShareTemplate;
import com.belvono.starcity.ui.share.activity.MyShareActivity;

final class AvatarLoadListener implements MyShareActivity.OnShareBitmapReadyListener {

    private final ShareImageComposer composer;
    private final ShareImageComposer.ImageSavedCallback callback;
    private final CompositeShareTemplate template;

    private AvatarLoadListener(ShareImageComposer composer, ShareImageComposer.ImageSavedCallback callback,
                               CompositeShareTemplate template) {
        this.composer = composer;
        this.callback = callback;
        this.template = template;
    }

    /**
     * Returns a new listener on each call. Nothing is cached or shared between share images.
     */
    public static MyShareActivity.OnShareBitmapReadyListener create(ShareImageComposer composer,
                                                              ShareImageComposer.ImageSavedCallback callback,
                                                              CompositeShareTemplate template) {
        return createInstance(composer, callback, template);
    }

    private static MyShareActivity.OnShareBitmapReadyListener createInstance(ShareImageComposer composer,
                                                                       ShareImageComposer.ImageSavedCallback callback,
                                                                       CompositeShareTemplate template) {
        return new AvatarLoadListener(composer, callback, template);
    }

    @Override
    public void onResult(Bitmap bitmap) {
        // A null bitmap means the load failed or finished without a bitmap. The composer then
        // reports null to the callback instead of composing.
        composer.onAvatarDecoded(callback, template, bitmap);
    }
}
