/*
 * Turns a view, or a whole RecyclerView list, into a share image and stores it as a file.
 * createShareFile picks one of two layouts: createBitmap puts the capture between a header with
 * the user's name and date and a footer card, and createNewStyleBitmap puts it on a plain
 * background above a footer card. A RecyclerView is not read from the screen:
 * getScreenshotFromRecyclerView binds and draws every adapter item off screen into one tall
 * bitmap. Each layout then goes to the media store or, failing that, to a JPEG in the app's large
 * image dir, and the bitmap is recycled.
 */
package com.belvono.starcity.util.ui;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.util.LruCache;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.belvono.starcity.R;
import com.belvono.starcity.model.User;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.util.DateUtil;
import com.belvono.starcity.util.FileUtil;
import com.belvono.starcity.util.IOUtils;

import im.actor.runtime.android.AndroidContext;
import im.actor.sdk.util.Screen;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Renders views and lists into share images and stores them as files. Every capture returns the
 * absolute path of the stored image.
 */
public class ScreenshotHelper {

    /**
     * Shared instance made on first use; itemHeight set on it stays in effect for every later list
     * capture until it is set again.
     */
    private static ScreenshotHelper captureUtil;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static ScreenshotHelper getInstance() {
        if (captureUtil == null) {
            captureUtil = new ScreenshotHelper();
        }

        return captureUtil;
    }

    /**
     * Target width in pixels of every share image; each layout scales its dp sizes by maxRate =
     * MAX_WIDTH / screen width, so a 1080 px screen gives about 0.556.
     */
    private int MAX_WIDTH = 600;

    /**
     * Fixed height of the list header (the lucky card), set by its holder. 0 lets the header
     * measure itself.
     */
    private int itemHeight;

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    /**
     * Default, framed layout; the same as createShareFile(view).
     */
    public String capture(View view) {
        return createShareFile(view);
    }

    /**
     * isNewStyle true picks the plain-background layout with no header.
     */
    public String capture(View view, boolean isNewStyle) {
        return createShareFile(view, isNewStyle);
    }

    public String captureView(View view, boolean isNewStyle) {
        return createShareFile(view, isNewStyle);
    }

    /**
     * Gives the default layout, built from the adapter's items rather than from what is on screen.
     */
    public String captureRecyclerView(RecyclerView view) {
        return createShareFile(view);
    }

    /**
     * Stores the view as it shows, with no frame, in the app's large image dir. The title starts
     * the file name.
     */
    public String saveScreenshot(View view, String title) {
        // Captures at the view's current on-screen size, with no scaling to MAX_WIDTH.
        Bitmap bitmap = ViewSnapshot.captureView(view, view.getWidth(), view.getHeight(), true,
                Bitmap.Config.ARGB_8888);
        File file = new File(FileUtil.generateLargeImageDir(false),
                title + "_" + System.currentTimeMillis() + ".jpg");
        // Quality 90; when saving fails the exception carries the target path and the bitmap is
        // not recycled.
        if (!ViewSnapshot.saveBitmap(view.getContext(), bitmap, file, 90)) {
            throw new IllegalStateException("screenshot not saved: " + file);
        }
        bitmap.recycle();
        return file.getAbsolutePath();
    }

    /**
     * Asked of the app context from AndroidContext, not of the view's context.
     */
    private static boolean hasExternalStoragePermission() {
        int perm = AndroidContext.getContext().checkCallingOrSelfPermission(
                "android.permission.WRITE_EXTERNAL_STORAGE");
        return perm == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Create and store bitmap for screenshot view
     * @param view root view to capture
     * @return absolute file path
     */
    public String createShareFile(View view) {
        return createShareFile(view, false);
    }

    /**
     * Create and store bitmap for screenshot view
     * @param view root view to capture
     * @param isNewStyle true for the new style, false for the default style
     * @return absolute file path
     */
    public String createShareFile(View view, boolean isNewStyle) {
        // The bitmap is owned here: every path below recycles it, including the one that throws,
        // so callers only ever get a path.
        Bitmap bitmap;
        if (isNewStyle) {
            bitmap = createNewStyleBitmap(view);
        } else {
            bitmap = createBitmap(view);
        }

        String absoluteFilePath;
        // Without the write permission the media store is skipped and the file goes straight to
        // app storage.
        if (!hasExternalStoragePermission()) {
            // fall back to storing the image in the app's large image dir
            absoluteFilePath = getOtherFileWithoutPermission(view, bitmap);
            return absoluteFilePath;
        }

        // insertImage returns a content URI as text, or an empty result when the insert fails; it
        // is turned into a file path below.
        String imagePath = MediaStore.Images.Media.insertImage(
                view.getContext().getContentResolver(),
                bitmap,
                null, null);

        // Only a non-empty URI that also resolves to a non-empty real path is returned; any other
        // case drops through to the app-storage fallback.
        if (!TextUtils.isEmpty(imagePath)) {
            absoluteFilePath = FileUtil.getRealPathFromURI(view.getContext(), Uri.parse(imagePath));
            if (!TextUtils.isEmpty(absoluteFilePath)) {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                return absoluteFilePath;
            }
        }

        // Also reached when the media store insert or the path lookup gave nothing.
        absoluteFilePath = getOtherFileWithoutPermission(view, bitmap);

        return absoluteFilePath;
    }

    @NonNull
    private String getOtherFileWithoutPermission(View view, Bitmap bitmap) {
        // The millisecond timestamp keeps names apart, so repeated shares do not overwrite one
        // another unless made within the same millisecond.
        File shareFile = new File(
                FileUtil.generateLargeImageDir(false),
                "JPEG_" + System.currentTimeMillis() + ".jpg");
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // JPEG quality 50. A write failure removes the file and throws, so a path is only
            // returned once the file was written.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);

            // The compressed bytes are held in memory first and then copied to the file.
            ByteArrayInputStream in = new ByteArrayInputStream(bos.toByteArray());
            IOUtils.copy(in, new FileOutputStream(shareFile));
        } catch (Exception e) {
            e.printStackTrace();
            shareFile.delete();
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            throw new IllegalStateException("share image not saved: " + shareFile, e);
        }

        // Handed to FileUtil.scanFile only after a successful write.
        FileUtil.scanFile(view.getContext(), shareFile);
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }

        return shareFile.getAbsolutePath();
    }

    /**
     * New style.
     *
     * @param view capture view
     * @return bitmap
     */
    private Bitmap createNewStyleBitmap(View view) {
        // All sizes below are dp values multiplied by maxRate, so the layout keeps its proportions
        // at the 600 px target width.
        int screenWidth = Screen.getWidth();
        float maxRate = MAX_WIDTH * 1.0f / screenWidth;

        int bitmapWidth = (int) (screenWidth * maxRate);
        int bitmapHeight;

        int headHeight = 0;
        // No header in this style; the footer is a 120 dp band, scaled, that holds the card drawn
        // further down.
        int footerHeight = (int) (Screen.dp(120) * maxRate);

        Bitmap scaledBitmap = null;

        // A list is rebuilt from its adapter at full width; any other view is read from its
        // drawing cache and scaled to the full bitmap width.
        if (view instanceof RecyclerView) {
            scaledBitmap = getScreenshotFromRecyclerView((RecyclerView)view);

            bitmapHeight = scaledBitmap.getHeight();
        } else {
            view.setDrawingCacheEnabled(true);
            Bitmap screenBitmap = view.getDrawingCache();

            scaledBitmap = FileUtil.getScaledBitmap(
                    screenBitmap, bitmapWidth + 0);
            bitmapHeight = scaledBitmap.getHeight();
        }

        // Output height is the capture plus the footer; for example a 900 px capture with a 200 px
        // footer gives a 600 x 1100 bitmap.
        int height = headHeight + bitmapHeight + footerHeight;

        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // Fixed background colour behind the capture and the footer.
        int defaultColor = Color.parseColor("#352D3C");
        canvas.drawColor(defaultColor);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setTextSize(Screen.sp(14) * maxRate);

        RectF rect;
        int moveLeft = 0;
        int moveTop;

        rect = new RectF(
                moveLeft,
                headHeight,
                moveLeft + scaledBitmap.getWidth(),
                headHeight + scaledBitmap.getHeight());

        canvas.drawBitmap(scaledBitmap, null, rect, null);

        Paint bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(view.getResources().getColor(R.color.alpha_white_color_20));

        // bottomIconWidth is the card's margin from the edges, bottomIconHeight its height.
        int bottomIconWidth = (int) (Screen.dp(12) * maxRate);
        int bottomIconHeight = (int) (Screen.dp(64) * maxRate);
        // A 60 dp separator is centred horizontally, 20 dp (scaled) above the footer card.
        int justMove = (int) (height - bottomIconWidth - bottomIconHeight - Screen.dp(20) * maxRate);
        canvas.drawLine(
                bitmapWidth / 2 - Screen.dp(30) * maxRate,
                justMove,
                bitmapWidth / 2 + Screen.dp(30) * maxRate,
                justMove,
                bgPaint);

        // The logo is stretched to the card height minus twice the margin; the offset below then
        // works out to exactly one margin, (h - (h - 2w)) / 2 = w, which centres it vertically in
        // the card.
        Bitmap appLogoBitmap = BitmapFactory.decodeResource(view.getResources(), R.drawable.icon_share_logo);
        int appLogoBitmapWidth = appLogoBitmap.getWidth();
        int appLogoBitmapHeight = bottomIconHeight - bottomIconWidth * 2;
        int appLogoBitmapMoveY = (int) ((bottomIconHeight - appLogoBitmapHeight) * 1.0) / 2;

        // Top of the footer card: one margin plus one card height above the bottom edge.
        moveTop = height - bottomIconWidth - bottomIconHeight;
        rect = new RectF(
                bottomIconWidth * 2,
                moveTop + appLogoBitmapMoveY,
                bottomIconWidth + appLogoBitmapWidth,
                moveTop + appLogoBitmapMoveY + appLogoBitmapHeight);
        canvas.drawBitmap(appLogoBitmap, null, rect, null);

        // Rounded card spanning the width inside the margins, ending one margin above the bottom.
        RectF bottomIconRectF = new RectF(
                bottomIconWidth, height - bottomIconWidth - bottomIconHeight,
                bitmapWidth - bottomIconWidth, height - bottomIconWidth);
        bgPaint.setColor(view.getResources().getColor(R.color.alpha_black_color_10));
        canvas.drawRoundRect(bottomIconRectF, Screen.dp(5) * maxRate, Screen.dp(5) * maxRate, bgPaint);

        Bitmap qrBitmap = BitmapFactory.decodeResource(view.getResources(), R.drawable.icon_app_barcode);
        // Reusing the card rect with only its left edge moved gives a square of side
        // bottomIconHeight at the card's right end, which the QR image fills.
        bottomIconRectF.left = bitmapWidth - bottomIconWidth - bottomIconHeight;
        canvas.drawBitmap(qrBitmap, null, bottomIconRectF, null);

        // Text baselines sit 5 dp and 30 dp (scaled) below the card's vertical centre, to the
        // right of the logo; the yellow line shares the first baseline, 60 dp further right.
        int buttomMoveTop = (int) (height - bottomIconWidth * 2 - bottomIconHeight / 2 + Screen.dp(5) * maxRate);
        canvas.drawText("长按下载", bottomIconWidth * 3 + appLogoBitmapWidth, buttomMoveTop, paint);

        float bottomMovetop2 = height - bottomIconWidth * 2 - bottomIconHeight / 2 + Screen.dp(30) * maxRate;
        canvas.drawText("碰到你命中注定的Ta", bottomIconWidth * 3 + appLogoBitmapWidth, bottomMovetop2, paint);

        paint.setColor(Color.YELLOW);
        canvas.drawText("星座城APP",
                bottomIconWidth * 3 + appLogoBitmapWidth + Screen.dp(60) * maxRate, buttomMoveTop, paint);

        // don't forget to clear it
        view.setDrawingCacheEnabled(false);
        // Done for list captures as well, where the view's cache was never turned on.
        view.destroyDrawingCache();

        return bitmap;
    }

    private Bitmap createBitmap(View view) {
        int screenWidth = Screen.getWidth();

        // Same scaling as the new style: dp values times maxRate keep the layout proportional at
        // MAX_WIDTH.
        float maxRate = MAX_WIDTH * 1.0f / screenWidth;

        int bitmapWidth = (int) (screenWidth * maxRate);
        int bitmapHeight;

        // A 60 dp header for name and date, a 72 dp footer, and a 12 dp side inset for the body,
        // all scaled.
        int headHeight = (int) (Screen.dp(60) * maxRate);
        int footerHeight = (int) (Screen.dp(72) * maxRate);
        int bodyXpadding = (int) (Screen.dp(12) * maxRate);

        Bitmap scaledBitmap = null;

        if (view instanceof RecyclerView) {
            scaledBitmap = getScreenshotFromRecyclerView((RecyclerView)view);
        } else {
            view.setDrawingCacheEnabled(true);
            Bitmap screenBitmap = view.getDrawingCache();

            // The capture is scaled to the width inside the two side insets so it sits framed by
            // the background.
            scaledBitmap = FileUtil.getScaledBitmap(
                    screenBitmap, bitmapWidth - 2 * bodyXpadding);
        }

        // A list capture is already inset by getScreenshotFromRecyclerView, so both sources give
        // the body width here.
        bitmapHeight = scaledBitmap.getHeight();
        int height = headHeight + bitmapHeight + footerHeight;

        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Bitmap backgroundBitmap = BitmapFactory.decodeResource(view.getResources(), R.drawable.bg_share);
        // The background image is centre-cropped to cover the whole output, header and footer
        // included.
        RectF rect = ViewUtil.scaleCenterCrop(backgroundBitmap, height, bitmapWidth);
        canvas.drawBitmap(backgroundBitmap, null, rect, null);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setTextSize(Screen.sp(20) * maxRate);

        // Name line baseline at 35 dp and date line at 55 dp, both inside the 60 dp header.
        canvas.drawText(getUserName(), bodyXpadding, Screen.dp(35) * maxRate, paint);

        paint.setTextSize(Screen.sp(14) * maxRate);
        canvas.drawText(getTodayTime(), bodyXpadding, Screen.dp(55) * maxRate, paint);

        Bitmap logoBitmap = BitmapFactory.decodeResource(view.getResources(), R.drawable.icon_share_logo_text);

        // scale down
        int logoBitmapWidth = (int) (logoBitmap.getWidth() * maxRate);
        int logoBitmapHeight = (int) (logoBitmap.getHeight() * maxRate);

        // The logo's right edge is one inset plus 2 dp from the right border; its bottom is at
        // half of header plus logo height, plus one inset.
        int moveLeft = (int) (bitmapWidth - bodyXpadding - Screen.dp(2) * maxRate);
        int moveTop = (headHeight + logoBitmapHeight) / 2 + bodyXpadding;
        rect = new RectF(
                moveLeft - logoBitmapWidth,
                moveTop - logoBitmapHeight,
                moveLeft,
                moveTop);
        canvas.drawBitmap(logoBitmap, null, rect, null);

        // Body drawn right under the header, inset from the left by bodyXpadding.
        rect = new RectF(
                bodyXpadding,
                headHeight,
                bodyXpadding + scaledBitmap.getWidth(),
                headHeight + scaledBitmap.getHeight());

        canvas.drawBitmap(scaledBitmap, null, rect, null);

        // Offset that shifts the footer card down by 8 dp (scaled), so its bottom lands 4 dp above
        // the image edge.
        int srcXpadding = (int) (Screen.dp(8) * maxRate);

        Paint bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(view.getResources().getColor(R.color.alpha_black_color_10));

        // Card as tall as footerHeight, inset on both sides, spanning the footer band.
        RectF rectF = new RectF(
                bodyXpadding, height - bodyXpadding - footerHeight + srcXpadding,
                bitmapWidth - bodyXpadding, height - bodyXpadding + srcXpadding);
        canvas.drawRoundRect(rectF, Screen.dp(5) * maxRate, Screen.dp(5) * maxRate, bgPaint);

        Bitmap qrBitmap = BitmapFactory.decodeResource(view.getResources(), R.drawable.icon_app_barcode);
        // Left edge moved so the QR image fills a square of side footerHeight at the card's right
        // end.
        rectF.left = bitmapWidth - bodyXpadding - footerHeight;
        canvas.drawBitmap(qrBitmap, null, rectF, null);

        // Text sits at the card's left, one inset in; the baselines are 5 dp and 30 dp below the
        // band centre, and the yellow line shares the first.
        int buttomMoveTop = (int) (height - bodyXpadding - footerHeight / 2 + Screen.dp(5) * maxRate);
        canvas.drawText("长按下载", bodyXpadding * 2, buttomMoveTop, paint);

        float bottomMovetop2 = height - bodyXpadding - footerHeight / 2 + Screen.dp(30) * maxRate;
        canvas.drawText("马上拥有属于你的精准个人运势", bodyXpadding * 2, bottomMovetop2, paint);

        paint.setColor(Color.YELLOW);
        canvas.drawText("星座城APP", bodyXpadding * 2 + Screen.dp(60) * maxRate, buttomMoveTop, paint);

        // don't forget to clear it
        view.setDrawingCacheEnabled(false);
        // Released after drawing, once the capture has been copied into the output.
        view.destroyDrawingCache();

        return bitmap;
    }

    private Bitmap getScreenshotFromRecyclerView(RecyclerView view) {
        Bitmap bigBitmap = null;

        int screenWidth = Screen.getWidth();
        float maxRate = MAX_WIDTH * 1.0f / screenWidth;
        // Items are measured at their real screen width minus 12 dp per side; only the results are
        // scaled by maxRate.
        int bodyXpadding = Screen.dp(12);
        int maxWidth = screenWidth - bodyXpadding * 2;

        // Width of the final image, before the side insets are taken off.
        int bitmapWidth = (int) (screenWidth * maxRate);
        int bodyXpadding2 = (int) (Screen.dp(12) * maxRate);

        RecyclerView.Adapter adapter = view.getAdapter();
        if (adapter != null) {
            int height = 0;
            // Every adapter position is bound and drawn, not only the visible ones, so a long list
            // gives a tall image.
            int size = adapter.getItemCount();
            // Get the max available memory
            int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
            // Use 1/8th of the available memory for caching
            int cacheSize = maxMemory / 8;

            // Holds each item's scaled bitmap by its position until the second pass draws and
            // recycles it.
            LruCache<String, Bitmap> bitmapCache = new LruCache<>(cacheSize);
            int count = 0;
            // First pass: make a fresh holder per position, bind, measure, lay out, draw and scale
            // it, and add up the unscaled height.
            for (int i = 0; i < size; i++) {
                int type = adapter.getItemViewType(i);
                RecyclerView.ViewHolder holder = adapter.createViewHolder(view, type);
                adapter.onBindViewHolder(holder, i);

                // items of view type 55 are laid out two per row
                if (type == 55) {
                    holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(maxWidth / 2, 1073741824), View.MeasureSpec.makeMeasureSpec(0, 0));
                    holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());

                    holder.itemView.setDrawingCacheEnabled(true);
                    holder.itemView.buildDrawingCache();

                    Bitmap screenBitmap = holder.itemView.getDrawingCache();
                    if (screenBitmap != null) {
                        screenBitmap = FileUtil.getScaledBitmap(
                                screenBitmap, (int) (maxWidth / 2 * maxRate));
                        bitmapCache.put(String.valueOf(i), screenBitmap);
                    }

                    // Only every other two-column item adds height, one per row; e.g. three 300 px
                    // rows plus four 200 px paired items give 900 + 2 x 200 = 1300.
                    if (count % 2 == 0) {
                        height += holder.itemView.getMeasuredHeight();
                    }

                    ++count;
                } else {
                    // The lucky header (type 51) keeps the fixed height its holder gave it.
                    int heightSpec = type == 51 && itemHeight > 0
                            ? View.MeasureSpec.makeMeasureSpec(itemHeight, View.MeasureSpec.EXACTLY)
                            : View.MeasureSpec.makeMeasureSpec(0, 0);
                    holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(maxWidth, 1073741824), heightSpec);
                    holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());

                    holder.itemView.setDrawingCacheEnabled(true);
                    holder.itemView.buildDrawingCache();

                    Bitmap screenBitmap = holder.itemView.getDrawingCache();
                    if (screenBitmap != null) {
                        screenBitmap = FileUtil.getScaledBitmap(
                                screenBitmap, (int) (maxWidth * maxRate));
                        bitmapCache.put(String.valueOf(i), screenBitmap);
                    }

                    height += holder.itemView.getMeasuredHeight();
                }
            }

            // Canvas width is the body width and its height the summed height times maxRate; 1300
            // px at 0.556 gives 722.
            bigBitmap = Bitmap.createBitmap(
                    bitmapWidth - 2 * bodyXpadding2, (int) (height * maxRate), Bitmap.Config.ARGB_8888);
            Canvas bigCanvas = new Canvas(bigBitmap);
            int iHeight = 0;
            // Positions from here on are placed as pairs, so the two-column items are expected to
            // come last in the adapter.
            int maxFullCount = size - count;
            for (int i = 0; i < size; i++) {
                Bitmap bmp = bitmapCache.get(String.valueOf(i));
                if (bmp != null && !bmp.isRecycled()) {
                    RectF rect;
                    int newHeight = bmp.getHeight();
                    // Paired items alternate left and right; the row height grows only after the
                    // right one, using the scaled height.
                    if (count > 0 && i >= maxFullCount) {
                        int newWidth = bmp.getWidth();
                        // With maxFullCount 3, position 3 goes left and position 4 right, then 5
                        // left again.
                        boolean isSecond = (i - maxFullCount) % 2 != 0;

                        if (isSecond) {
                            rect = new RectF(newWidth, iHeight, newWidth * 2, iHeight + newHeight);
                        } else {
                            rect = new RectF(0, iHeight, newWidth, iHeight + newHeight);
                        }

                        bigCanvas.drawBitmap(bmp, null, rect, null);
                        if (isSecond) {
                            iHeight += newHeight;
                        }
                    } else {
                        // Full-width items are stacked at the left edge in adapter order.
                        bigCanvas.drawBitmap(bmp, 0, iHeight, null);
                        iHeight += newHeight;
                    }

                    // Each item bitmap is recycled once drawn, so the cache holds nothing usable
                    // after this loop.
                    bmp.recycle();
                }
            }
        }

        return bigBitmap;
    }

    /**
     * The user's name followed by the fixed suffix; with no cached user only the suffix is drawn.
     */
    private String getUserName() {
        String prefix = "今日运势";
        User user = UserCache.getInstance().getUser();
        if (user != null) {
            return user.Name + prefix;
        } else {
            return prefix;
        }
    }

    private String getTodayTime() {
        // The date always uses the fixed Asia/Shanghai zone, whatever the device's zone is.
        DateTime localTime = DateTime.now(DateTimeZone.forID("Asia/Shanghai"));

        DateTimeFormatter formatter = DateTimeFormat.forPattern("dd.MM.yyyy").withLocale(Locale.CHINA);
        String date = formatter.print(localTime);

        // Day, month and year joined by dots, two spaces, then DateUtil.getWeekTime of the Joda
        // weekday, which runs from 1 for Monday to 7 for Sunday.
        return date + "  " + DateUtil.getWeekTime(localTime.getDayOfWeek());
    }
}
