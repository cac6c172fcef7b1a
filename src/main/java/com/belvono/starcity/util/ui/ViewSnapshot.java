/*
 * Renders views into bitmaps and saves bitmaps to files. captureView draws a view once into a
 * white bitmap of a given size. captureScrolledView scrolls a view page by page, takes each page
 * from the drawing cache, scales it by SCALE and stacks the pages into one tall bitmap. saveBitmap
 * writes a bitmap as JPEG or PNG, chosen by file extension. centerCropRect computes where a bitmap
 * lands when center-cropped into a target size.
 */
package com.belvono.starcity.util.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.view.View;

import com.belvono.starcity.MyApplication;
import com.belvono.starcity.util.MediaFileUtils;

import java.io.File;
import java.io.FileOutputStream;

public class ViewSnapshot {
    /**
     * Computed once when the class loads, this shrinks captures to at most 1080 px wide; e.g. a
     * 1440 px screen gives 0.75 and a 720 px screen gives 1.
     */
    private static final float SCALE = Math.min(1080f / MyApplication.getInstance().getResources().getDisplayMetrics().widthPixels, 1f);

    /**
     * The view is scaled evenly by width over the view's width, so height only sets the bitmap
     * size. With isRelative, the scroll offset takes the place of the view's left and top as the
     * origin.
     */
    public static Bitmap captureView(View view, float width, float height, boolean isRelative, Bitmap.Config quality) {
        if(!view.isDrawingCacheEnabled()) {
            view.setDrawingCacheEnabled(true);
        }
        Bitmap snapshot = Bitmap.createBitmap((int) width, (int) height, quality);
        snapshot.eraseColor(Color.WHITE);

        Canvas c = new Canvas(snapshot);
        int left = view.getLeft(), top = view.getTop();
        if (isRelative) {
            left = view.getScrollX();
            top = view.getScrollY();
        }
        int restoreCount = c.save();
        c.translate(-left, -top);
        final float scale = width / view.getWidth();
        c.scale(scale, scale, left, top);
        view.draw(c);

        c.restoreToCount(restoreCount);

        Paint clear = new Paint();
        clear.setColor(Color.TRANSPARENT);
        c.drawRect(0, 0, 1, height, clear);
        c.drawRect(width - 1, 0, width, height, clear);
        c.drawRect(0, 0, width, 1, clear);
        c.drawRect(0, height - 1, width, height, clear);
        c.setBitmap(null);
        return snapshot;
    }

    /**
     * Example with a 1000 px view, no padding and a height of 2500: the first page covers 0 to
     * 1000, the loop then scrolls 1000 for a cropped page and the remaining 500 for a full page,
     * ending at 2500. Each merge makes a bitmap viewHeight times SCALE tall, draws the new page at
     * its scaled scroll offset, then draws the stack so far at the top. At the end the view is
     * scrolled back to the top and its scrollbar and cache are restored.
     */
    public static Bitmap captureScrolledView(View pre, int height) {
        Bitmap bitmap = null;
        if (pre == null) {
            return bitmap;
        }
        pre.scrollTo(0, 0);
        pre.buildDrawingCache(true);
        pre.setDrawingCacheEnabled(true);
        pre.setVerticalScrollBarEnabled(false);

        bitmap = captureCroppedView(pre);
        int viewHeight = pre.getHeight();
        if (viewHeight < height) {
            int width = pre.getWidth();
            // Step size for one page: the view height minus top and bottom padding.
            int viewCropDiff = viewHeight - pre.getPaddingTop() - pre.getPaddingBottom();
            do {
                int diff = height - viewHeight;
                Bitmap b;
                if (diff > viewCropDiff) {
                    pre.scrollBy(0, viewCropDiff);
                    b = captureCroppedView(pre);
                    viewHeight += viewCropDiff;
                } else {
                    pre.scrollBy(0, diff);
                    b = captureFullView(pre);
                    viewHeight += diff;
                }

                bitmap = mergeBitmaps((int) (viewHeight * SCALE), (int) (width * SCALE), b, 0, pre.getScrollY() * SCALE, bitmap, 0, 0);
            } while (viewHeight < height);
        }
        pre.scrollTo(0, 0);
        pre.setVerticalScrollBarEnabled(true);
        pre.setDrawingCacheEnabled(false);
        pre.destroyDrawingCache();
        return bitmap;
    }

    private static Bitmap captureCroppedView(View v) {
        if (v == null) {
            return null;
        }
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(v.getHeight(), View.MeasureSpec.EXACTLY));
        int viewWidth = v.getMeasuredWidth();
        v.layout((int) v.getX(), (int) v.getY(), (int) v.getX() + viewWidth, (int) v.getY() + v.getMeasuredHeight());
        // The bottom padding rows are dropped here, whereas captureFullView keeps the full
        // measured height.
        Bitmap b = Bitmap.createBitmap(v.getDrawingCache(), 0, 0, viewWidth, v.getMeasuredHeight() - v.getPaddingBottom());
        b = MediaFileUtils.scaleBitmap(b, (int) (viewWidth * SCALE));
        v.setDrawingCacheEnabled(false);
        v.destroyDrawingCache();
        return b;
    }

    private static Bitmap captureFullView(View v) {
        if (v == null) {
            return null;
        }
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(v.getHeight(), View.MeasureSpec.EXACTLY));
        int viewWidth = v.getMeasuredWidth();
        v.layout((int) v.getX(), (int) v.getY(), (int) v.getX() + v.getMeasuredWidth(), (int) v.getY() + v.getMeasuredHeight());
        Bitmap b = Bitmap.createBitmap(v.getDrawingCache(), 0, 0, viewWidth, v.getMeasuredHeight());
        b = MediaFileUtils.scaleBitmap(b, (int) (viewWidth * SCALE));
        v.setDrawingCacheEnabled(false);
        v.destroyDrawingCache();
        return b;
    }

    /**
     * The first int is the output height and the second is its width. If either piece is null the
     * result is null, so every later merge in the loop also returns null.
     */
    private static Bitmap mergeBitmaps(int weight, int height, Bitmap b1, float b1x, float b1y, Bitmap b2, float b2x, float b2y) {
        if (b1 == null || b2 == null) {
            return null;
        }
        Bitmap merged = Bitmap.createBitmap(height, weight, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(merged);
        c.drawBitmap(b1, b1x, b1y, null);
        c.drawBitmap(b2, b2x, b2y, null);
        c.save(Canvas.ALL_SAVE_FLAG);
        c.restore();
        return merged;
    }

    // save bitmap to file specified
    public static boolean saveBitmap(Context context, Bitmap bmp, File file, int quality) {
        if (bmp == null) {
            return false;
        }
        // calculate type by file extension name
        String filePath = file.getAbsolutePath();
        // With no dot, lastIndexOf gives -1, so the whole path becomes the type and PNG is chosen;
        // any extension other than jpg or jpeg also selects PNG.
        String fileType = filePath.substring(filePath.lastIndexOf(".") + 1).toLowerCase();
        Bitmap.CompressFormat format;
        if (!"jpg".equals(fileType) && !"jpeg".equals(fileType)) {
            format = Bitmap.CompressFormat.PNG;
            // PNG does not support image quality param
            quality = 100;
        } else {
            format = Bitmap.CompressFormat.JPEG;
        }
        // remove the existing file first
        if (file.exists()) {
            // An existing file that cannot be deleted makes the save return false before anything
            // is written.
            if (!file.delete()) {
                return false;
            }
        }
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
            bmp.compress(format, quality, stream);
            stream.flush();
            stream.close();
            // After a successful write, a media scanner broadcast is sent for the file.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        } catch (Exception e) {
            // On any exception while writing, the stream is closed if it was opened and the method
            // returns false.
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception ignored) {
                }
            }
            return false;
        }
        return true;
    }

    public static RectF centerCropRect(Bitmap bitmap, int desHeight, int desWidth) {
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();

        // Taking the larger ratio makes the bitmap cover the whole target. Example: a 200x100
        // bitmap into 100x100 gives scale 1 and RectF(-50, 0, 150, 100). The parameters take
        // height before width.
        float scale = Math.max((float) desWidth / srcWidth, (float) desHeight / srcHeight);

        float width = srcWidth * scale;
        float height = srcHeight * scale;
        float x = (desWidth - width) / 2;
        float y = (desHeight - height) / 2;

        return new RectF(x, y, x + width, y + height);
    }
}
