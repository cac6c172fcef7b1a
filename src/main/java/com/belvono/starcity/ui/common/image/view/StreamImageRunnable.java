package com.belvono.starcity.ui.common.image.view;

import com.shizhefei.view.largeimage.factory.InputStreamBitmapDecoderFactory;

import java.io.InputStream;

/**
 * Shows the stored stream in the owner when run. The thread it runs on depends on
 * where it is posted.
 */
final class StreamImageRunnable implements Runnable {
    private final LargeZoomImageView owner;
    private final InputStream stream;

    private StreamImageRunnable(LargeZoomImageView owner, InputStream stream) {
        this.owner = owner;
        this.stream = stream;
    }

    public static Runnable create(LargeZoomImageView owner, InputStream stream) {
        return new StreamImageRunnable(owner, stream);
    }

    private static Runnable createDeferred(LargeZoomImageView owner, InputStream stream) {
        return new StreamImageRunnable(owner, stream);
    }

    @Override
    public void run() {
        owner.setImage(new InputStreamBitmapDecoderFactory(stream));
    }
}
