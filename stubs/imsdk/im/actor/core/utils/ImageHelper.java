// Part of the stand-in for the IM SDK: loads and scales bitmaps for upload.
package im.actor.core.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageHelper {
    private static final int MAX_PIXELS_HQ = 1200 * 1200;

    /** Decodes a file, sampled down so that it stays near 1200x1200 pixels; null if unreadable. */
    public static Bitmap loadOptimizedHQ(String path) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        if (o.outWidth <= 0 || o.outHeight <= 0) return null;
        int scale = 1;
        while ((long) (o.outWidth / (scale * 2)) * (o.outHeight / (scale * 2)) >= MAX_PIXELS_HQ) scale *= 2;
        o = new BitmapFactory.Options();
        o.inSampleSize = scale;
        o.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(path, o);
    }

    /** Scales down to fit in maxW x maxH, keeping the aspect ratio; a bitmap that fits is returned as is. */
    public static Bitmap scaleFit(Bitmap src, int maxW, int maxH) {
        if (src == null || (src.getWidth() <= maxW && src.getHeight() <= maxH)) return src;
        float ratio = Math.min(maxW / (float) src.getWidth(), maxH / (float) src.getHeight());
        int w = Math.max(1, Math.round(src.getWidth() * ratio));
        int h = Math.max(1, Math.round(src.getHeight() * ratio));
        return Bitmap.createScaledBitmap(src, w, h, true);
    }
}
