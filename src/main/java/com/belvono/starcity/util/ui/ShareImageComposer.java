/*
 * Composes a share image from three bitmaps (the user's avatar clipped to a circle, a QR code for
 * the share URL and the template picture), writes it as a JPEG and reports the file path. The
 * avatar and template arrive asynchronously from Fresco through AvatarLoadListener and
 * TemplateLoadListener, which call onAvatarDecoded and onTemplateDecoded. The QR code is built
 * synchronously. Each of these paths, and the end of generateShareImage, calls composeAndSave,
 * which does nothing until avatarBitmap, qrBitmap and canvasBitmap are all set, so whichever piece
 * arrives last triggers the drawing. The Fresco references behind the decoded images are held in
 * loadedImages until saving ends.
 */
package com.belvono.starcity.util.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.belvono.starcity.MyApplication;
import com.belvono.starcity.R;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.MaskInfo;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.web.CompositeShareTemplate;
import com.belvono.starcity.ui.share.activity.MyShareActivity;
import com.belvono.starcity.util.IoUtils;
import com.belvono.starcity.util.MediaFileUtils;
import com.belvono.starcity.util.QrCodeGenerator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ShareImageComposer {

    public interface ImageSavedCallback {
        void onImageSaved(String path);
    }

    /**
     * Output width cap in pixels. Wider templates are scaled down to this width before saving.
     */
    private static final int MAX_WIDTH = 600;

    private Bitmap avatarBitmap = null;
    private Bitmap qrBitmap = null;
    private Bitmap canvasBitmap = null;
    /**
     * Fresco references behind the decoded avatar and template. They stay open until composing
     * ends, because a bitmap from getUnderlyingBitmap is valid only while its reference is open.
     */
    private List<CloseableReference<CloseableImage>> loadedImages = new ArrayList<>();

    /**
     * Starts both image loads, then builds the QR code and tries to compose. Missing masks report
     * null right away. Fresco callbacks run on UiThreadImmediateExecutorService, so a cached image
     * can arrive during the loadImage call itself. In that case composeAndSave returns early
     * because qrBitmap is still null, and the call at the end of this method covers it.
     */
    public void generateShareImage(CompositeShareTemplate template, String shareUrl, ImageSavedCallback callback) {

        MaskInfo avatarMask = template.getAvatarMask();
        MaskInfo qrMask = template.getQRCodeMask();
        if (avatarMask == null || qrMask == null) {
            callback.onImageSaved(null);
            return;
        }

        // The avatar is requested at the mask width in both directions, because it is drawn into a
        // square of that size.
        int avatarWidth = (int) avatarMask.getWidth();

        // load avatar
        User user = UserCache.getInstance().getUser();
        Uri avatarUrl;
        if (user != null && !TextUtils.isEmpty(user.AvatarURL)) {
            avatarUrl = Uri.parse(user.AvatarURL);
        } else {
            avatarUrl = Uri.parse("res:///" + R.drawable.ic_default_avatar);
        }

        if (avatarUrl != null) {
            loadImage(avatarUrl, new ResizeOptions(avatarWidth, avatarWidth),
                    AvatarLoadListener.create(this, callback, template));

        }

        // load canvas
        loadImage(Uri.parse(template.getTemplateURL()), null, TemplateLoadListener.create(this, callback, template));

        // generate qr code
        int qrSize = (int) qrMask.getWidth();
        // The requested QR side length comes from the QR mask width truncated to int, so a width
        // of 180.7 asks for 180 pixels.
        qrBitmap = QrCodeGenerator.createQrBitmap(shareUrl, qrSize);
        // Without a QR code nothing can be composed, so the callback gets null.
        if (qrBitmap == null) {
            callback.onImageSaved(null);
            return;
        }

        composeAndSave(template, callback);
    }

    /**
     * Replaces the decoded avatar with a circular copy before composing. The Fresco-owned original
     * stays referenced in loadedImages.
     */
    final void onAvatarDecoded(ImageSavedCallback callback, CompositeShareTemplate template,
                               Bitmap bitmap) {
        if (bitmap == null) {
            callback.onImageSaved(null);
        } else {
            avatarBitmap = makeCircular(bitmap);
            composeAndSave(template, callback);
        }
    }

    /**
     * Called by TemplateLoadListener. A mutable copy of the decoded template becomes the surface
     * everything is drawn onto.
     */
    void onTemplateDecoded(ImageSavedCallback callback, CompositeShareTemplate template,
                                   Bitmap bitmap) {
        if (bitmap == null) {
            callback.onImageSaved(null);
        } else {
            // Copying gives a mutable ARGB_8888 bitmap that a Canvas can draw on. The decoded
            // bitmap belongs to its Fresco reference.
            canvasBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            if (canvasBitmap == null) {
                callback.onImageSaved(null);
                return;
            }
            composeAndSave(template, callback);
        }
    }

    private void composeAndSave(CompositeShareTemplate template, ImageSavedCallback callback) {

        // wait for all bitmap are ready
        if (canvasBitmap == null || avatarBitmap == null || qrBitmap == null) {
            // Returns without doing anything until the third bitmap arrives, so every earlier call
            // is a no-op.
            return;
        }

        MaskInfo avatarMask = template.getAvatarMask();
        MaskInfo qrMask = template.getQRCodeMask();
        if (avatarMask == null || qrMask == null) {
            return;
        }

        // Draws straight into canvasBitmap, so the template copy is changed in place.
        Canvas canvas = new Canvas(canvasBitmap);

        // draw avatar image on canvas
        float avatarX = avatarMask.getCenterPositionX();
        float avatarY = avatarMask.getCenterPositionY();
        float avatarWidth = avatarMask.getWidth();
        // The mask position is the centre, and the image is stretched into a square of mask
        // width. For example, x=140, y=160, width=100 gives a rect from (90,110) to (190,210).
        RectF avatarRectF = new RectF(avatarX - avatarWidth / 2, avatarY - avatarWidth / 2,
                avatarX + avatarWidth / 2, avatarY + avatarWidth / 2);
        // A null source rect and a null paint draw the whole bitmap, scaled into the rect with
        // default settings.
        canvas.drawBitmap(avatarBitmap, null, avatarRectF, null);

        // draw qr code image on canvas
        float qrX = qrMask.getCenterPositionX();
        float qrY = qrMask.getCenterPositionY();
        float qrWidth = qrMask.getWidth();
        // Placed the same way as the avatar: the centre point plus the mask width as the side of a
        // square.
        RectF qrRectF = new RectF(qrX - qrWidth / 2, qrY - qrWidth / 2, qrX + qrWidth / 2, qrY + qrWidth / 2);
        canvas.drawBitmap(qrBitmap, null, qrRectF, null);

        // scale the image when the template is wider than MAX_WIDTH
        int width = canvasBitmap.getWidth();
        // Scaling comes after drawing because mask coordinates are in the template's original
        // pixels. For example, a 1080x1920 template gives a ratio of 600/1080 ≈ 0.5556 and a
        // 600x1067 result. Math.max keeps the height at least 1 pixel for very flat images.
        if (width > MAX_WIDTH) {
            float ratio = (float)MAX_WIDTH / (float)width;
            canvasBitmap = Bitmap.createScaledBitmap(canvasBitmap, MAX_WIDTH,
                    Math.max(1, Math.round(canvasBitmap.getHeight() * ratio)), true);
        }

        // The file name is JPEG_ followed by the current time in milliseconds, inside the
        // directory from MediaFileUtils.getImageDirectory(false).
        File destinationFile = new File(MediaFileUtils.getImageDirectory(false),
                "JPEG_" + System.currentTimeMillis() + ".jpg");
        try {
            ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
            // Uses JPEG quality 85 of 100. The bytes are buffered in memory, then IoUtils.copy
            // copies them to the file.
            canvasBitmap.compress(Bitmap.CompressFormat.JPEG, 85, byteOutput);
            IoUtils.copy(new ByteArrayInputStream(byteOutput.toByteArray()),
                    new FileOutputStream(destinationFile));

            // The callback gets the path before the media scan is requested.
            callback.onImageSaved(destinationFile.getAbsolutePath());
            MediaFileUtils.scanMediaFile(MyApplication.getInstance(), destinationFile);

        } catch (Exception e) {
            e.printStackTrace();
            callback.onImageSaved(null);
        }finally {
            // Runs on both success and failure. The Fresco references are closed and the QR bitmap
            // is recycled, because neither is needed after this attempt.
            releaseImages();
            recycleBitmap(qrBitmap);
        }
    }

    /**
     * Clips a bitmap to a circle. It clears a transparent ARGB_8888 bitmap of the same size and
     * paints an opaque disc of radius width/2 at the centre. It then draws the source with SRC_IN,
     * so only pixels inside the disc keep their colour. For a 100x100 avatar the disc is centred
     * at (50,50) with radius 50. For non-square input the radius follows the width.
     */
    private Bitmap makeCircular(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Bitmap output = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, width, height);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawCircle(width / 2, height / 2, width / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    /**
     * Recycles at most once and only logs errors, so it can be called on a null or already
     * recycled bitmap.
     */
    private void recycleBitmap(Bitmap bitmap) {
        try {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches a decoded image through Fresco's pipeline, with optional resizing, and passes a
     * bitmap or null to the listener for each delivered result.
     */
    private void loadImage(Uri imageUrl, ResizeOptions resizeOptions,
                           final MyShareActivity.OnShareBitmapReadyListener listener) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(imageUrl);
        if (resizeOptions != null) {
            builder.setResizeOptions(resizeOptions);
        }

        ImageRequest request = builder.build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();

        DataSource<CloseableReference<CloseableImage>> dataSource =
                imagePipeline.fetchDecodedImage(request, this);

        dataSource.subscribe(new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
            @Override
            protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // A result delivered before the data source finishes, such as an intermediate one,
                // is reported as null.
                if (!dataSource.isFinished()) {
                    listener.onResult(null);
                    return;
                }

                CloseableReference<CloseableImage> imageReference = dataSource.getResult();
                Bitmap bitmap = null;

                if (imageReference != null) {
                    CloseableImage image = imageReference.get();
                    // Only static bitmaps are used. Other CloseableImage types, such as animated
                    // images, leave bitmap null.
                    if (image instanceof CloseableBitmap) {
                        bitmap = ((CloseableBitmap) image).getUnderlyingBitmap();
                    }
                }

                // Without a bitmap the reference is closed at once. With one, it stays open in
                // loadedImages so the bitmap remains valid until releaseImages.
                if (bitmap == null) {
                    CloseableReference.closeSafely(imageReference);
                } else {
                    loadedImages.add(imageReference);
                }

                listener.onResult(bitmap);
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // A failure reaches the listener as null, which leads to onImageSaved(null).
                listener.onResult(null);
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * Closes every still-valid kept reference and drops the list. Errors are only logged.
     */
    private void releaseImages() {
        try {
            if (loadedImages != null && !loadedImages.isEmpty()) {
                for (CloseableReference<CloseableImage> loadedImage : loadedImages) {
                    if (loadedImage.isValid()) {
                        CloseableReference.closeSafely(loadedImage);
                    }
                }
                loadedImages.clear();
                loadedImages = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
