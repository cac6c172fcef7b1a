package com.belvono.starcity.util.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

/**
 * Draws views into bitmaps for screenshots and shares.
 */
public class ViewUtil {

    /**
     * Draws the view scaled into a width x height bitmap; withBackground false leaves the view's
     * transparent parts transparent.
     */
    public static Bitmap capture(View view, float width, float height, boolean withBackground, Bitmap.Config config) {
        int w = Math.max(1, (int) width);
        int h = Math.max(1, (int) height);
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        Canvas canvas = new Canvas(bitmap);
        if (withBackground) {
            canvas.drawColor(0xffffffff);
        }
        if (view.getWidth() > 0) {
            float scale = width / view.getWidth();
            canvas.scale(scale, scale);
        }
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Draws a web view at its full content height, at the view's width.
     */
    public static Bitmap getWebViewBitmap(View webView, int contentHeight) {
        int width = Math.max(1, webView.getWidth());
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, contentHeight), Bitmap.Config.ARGB_8888);
        webView.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The rectangle, in a width x height canvas, that the bitmap covers when scaled to fill the
     * canvas and centred.
     */
    public static RectF scaleCenterCrop(Bitmap source, int height, int width) {
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        float scaledWidth = scale * source.getWidth();
        float scaledHeight = scale * source.getHeight();
        float left = (width - scaledWidth) / 2;
        float top = (height - scaledHeight) / 2;
        return new RectF(left, top, left + scaledWidth, top + scaledHeight);
    }
}
