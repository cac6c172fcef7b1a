package com.shizhefei.view.largeimage.factory;

import android.graphics.Bitmap;

/**
 * Replacement for LargeImageView's image source: decodes the image that the view shows.
 */
public interface BitmapDecoderFactory {

    /** Decodes the image, halving it until its longer side is at most maxSide; null if it can't. */
    Bitmap decode(int maxSide);
}
