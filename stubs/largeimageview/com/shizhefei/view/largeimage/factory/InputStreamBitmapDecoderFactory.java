package com.shizhefei.view.largeimage.factory;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Replacement for LargeImageView's stream source: decodes the image from the stream once and
 * closes it; a decoded image larger than maxSide is scaled down.
 */
public class InputStreamBitmapDecoderFactory implements BitmapDecoderFactory {

    private final InputStream stream;

    public InputStreamBitmapDecoderFactory(InputStream stream) {
        this.stream = stream;
    }

    @Override
    public Bitmap decode(int maxSide) {
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            if (bitmap == null) {
                return null;
            }
            int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (longer <= maxSide) {
                return bitmap;
            }
            float ratio = (float) maxSide / longer;
            return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                    Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
        } finally {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
    }
}
