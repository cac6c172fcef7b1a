/*
 * Builds a shareable JPEG by drawing a circle-cropped user avatar and a generated QR code onto a
 * template background, at the centers and widths given by the template's two masks.
 * getWechatCompositePage starts two Fresco fetches (avatar and template) and builds the QR code in
 * place. The avatar callback (on a non-null bitmap), the template callback and the QR step each
 * call onBitmapAllReady, which draws only once all three bitmap fields are set, so whichever
 * result comes last triggers the drawing. Those fields are shared instance state, so one instance
 * serves one composition at a time. Decoded pipeline references stay open in
 * mCloseableImageRefList until the file is written, then are closed and the QR bitmap is recycled.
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
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.belvono.starcity.R;
import com.belvono.starcity.model.MaskInfo;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.web.CompositeShareTemplate;
import com.belvono.starcity.persistence.AppUserContext;
import com.belvono.starcity.ui.share.activity.MyShareActivity;
import com.belvono.starcity.util.FileUtil;
import com.belvono.starcity.util.IOUtils;
import com.belvono.starcity.util.QRCode;

import im.actor.runtime.android.AndroidContext;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CompositeViewUtil {
    /**
     * Cap on the output width in pixels; wider composites are scaled down to this width with the
     * aspect ratio kept.
     */
    private static final int MAX_WIDTH = 600;

    private Bitmap avatarBitmap = null;
    private Bitmap barcodeBitmap = null;
    private Bitmap backgroundBitmap = null;

    /**
     * Holds the pipeline references behind the avatar and template bitmaps so their memory stays
     * valid until drawing is done; closeImageRef releases them.
     */
    private List<CloseableReference<CloseableImage>> mCloseableImageRefList = new ArrayList<>();

    /**
     * Both masks are required; without either, the method returns and the listener is never
     * called. The listener gets the path of the written JPEG.
     */
    public void getWechatCompositePage(final CompositeShareTemplate shareTemplate,
                                       final String barcodeUrl,
                                       final OnShareCompositeListener listener) {
        MaskInfo avatarMask = shareTemplate.getAvatarMask();
        MaskInfo qrCodeMask = shareTemplate.getQRCodeMask();
        if (avatarMask == null || qrCodeMask == null) {
            return;
        }
        // A second call starts without the last call's bitmaps; its QR bitmap was recycled.
        avatarBitmap = null;
        backgroundBitmap = null;
        barcodeBitmap = null;

        // get avatar source image
        int avatarSize = (int) avatarMask.getWidth();
        User user = AppUserContext.sharedContext().user();
        Uri avatarUri;
        if (user == null || TextUtils.isEmpty(user.AvatarURL)) {
            avatarUri = Uri.parse("res:///" + R.drawable.ic_rec_default_avatar);
        }else{
            avatarUri = Uri.parse(user.AvatarURL);
        }

        if (avatarUri != null) {
            getShareBitmapByUri(avatarUri, new ResizeOptions(avatarSize, avatarSize), new MyShareActivity.OnShareBitmapReadyListener() {
                @Override
                public void onResult(@Nullable Bitmap bitmap) {
                    // A null avatar leaves avatarBitmap unset, so the drawing stays waiting on it.
                    if (bitmap != null) {
                        // The circle crop goes into a new ARGB bitmap, leaving the pipeline's own
                        // bitmap untouched.
                        avatarBitmap = getCircleBitmap(bitmap);
                        onBitmapAllReady(shareTemplate, listener);
                    }
                }
            });
        }

        // get background source image
        getShareBitmapByUri(Uri.parse(shareTemplate.getTemplateURL()), null, new MyShareActivity.OnShareBitmapReadyListener() {
            @Override
            public void onResult(@Nullable Bitmap bitmap) {
                // A copy, so the pipeline's cached template is not drawn on.
                backgroundBitmap = bitmap != null ? bitmap.copy(Bitmap.Config.ARGB_8888, true) : null;
                onBitmapAllReady(shareTemplate, listener);
            }
        });

        // 生成二维码
        barcodeBitmap = QRCode.createQRCode(barcodeUrl, (int) qrCodeMask.getWidth());
        onBitmapAllReady(shareTemplate, listener);
    }

    /**
     * 回调 listener
     */
    private void onBitmapAllReady(CompositeShareTemplate shareTemplate, OnShareCompositeListener listener) {
        if (backgroundBitmap != null
                && avatarBitmap != null
                && barcodeBitmap != null) {

            MaskInfo avatarMask = shareTemplate.getAvatarMask();
            MaskInfo qrCodeMask = shareTemplate.getQRCodeMask();
            if (avatarMask == null
                    || qrCodeMask == null) {
                return;
            }

            Canvas canvas = new Canvas(backgroundBitmap);

            float avatarCenterX = avatarMask.getCenterPositionX();
            float avatarCenterY = avatarMask.getCenterPositionY();
            float avatarSize = avatarMask.getWidth();
            // Square of side width centered on the mask; e.g. center (300, 400) and width 120 give
            // the rect (240, 340)-(360, 460). A null source rect stretches the whole bitmap into
            // it.
            RectF avatarDestRect = new RectF(
                    avatarCenterX - avatarSize / 2,
                    avatarCenterY - avatarSize / 2,
                    avatarCenterX + avatarSize / 2,
                    avatarCenterY + avatarSize / 2);
            canvas.drawBitmap(avatarBitmap, null, avatarDestRect, null);

            float qrCenterX = qrCodeMask.getCenterPositionX();
            float qrCenterY = qrCodeMask.getCenterPositionY();
            float qrCodeSize = qrCodeMask.getWidth();
            RectF qrCodeDestRect = new RectF(
                    qrCenterX - qrCodeSize / 2,
                    qrCenterY - qrCodeSize / 2,
                    qrCenterX + qrCodeSize / 2,
                    qrCenterY + qrCodeSize / 2);
            canvas.drawBitmap(barcodeBitmap, null, qrCodeDestRect, null);

            // 生成Bitmap文件
            // 压缩 scale
            int imageWidth = backgroundBitmap.getWidth();
            // Example: a 1080×1920 composite gives scale 600/1080 ≈ 0.5556 and height
            // round(1066.67) = 1067; Math.max keeps a very flat image at least 1 pixel high.
            if (imageWidth > MAX_WIDTH) {
                float scale = (float) MAX_WIDTH / imageWidth;
                backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, MAX_WIDTH,
                        Math.max(1, Math.round(backgroundBitmap.getHeight() * scale)), true);
            }

            // The millisecond timestamp in the name keeps repeated exports from overwriting each
            // other.
            File shareFile = new File(FileUtil.generateLargeImageDir(false),
                    "JPEG_" + System.currentTimeMillis() + ".jpg");
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // Encoded as JPEG at quality 85 into memory first, then copied to the file.
                backgroundBitmap.compress(Bitmap.CompressFormat.JPEG, 85, byteArrayOutputStream);
                IOUtils.copy(new ByteArrayInputStream(byteArrayOutputStream.toByteArray()),
                        new FileOutputStream(shareFile));
                listener.onReady(shareFile.getAbsolutePath());
                FileUtil.scanFile(AndroidContext.getContext(), shareFile);
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                // Runs on success or failure: the pipeline references are closed and the QR bitmap
                // recycled, while the avatar and scaled background are left to the garbage
                // collector.
                closeImageRef();
                recyclerBitmap(barcodeBitmap);
            }
        }
    }

    public interface OnShareCompositeListener {
        void onReady(@NonNull String filePath);
    }

    @NonNull
    private Bitmap getCircleBitmap(@NonNull Bitmap bitmap) {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        Bitmap circleBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circleBitmap);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, width, height);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawCircle(width / 2, height / 2, width / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return circleBitmap;
    }

    /**
     * Null or already-recycled bitmaps are skipped, and any throwable from recycle() is printed
     * rather than thrown.
     */
    private void recyclerBitmap(@Nullable Bitmap bitmap) {
        try {
            if (bitmap == null || bitmap.isRecycled()) {
                return;
            }
            bitmap.recycle();
        }catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports one decoded bitmap, or null, to the listener. Resize options, when given, are
     * attached to the request; this instance is the pipeline's caller context.
     */
    private void getShareBitmapByUri(@NonNull Uri uri,
                                     @Nullable ResizeOptions resizeOptions,
                                     @NonNull final MyShareActivity.OnShareBitmapReadyListener listener) {
        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
        if (resizeOptions != null) {
            imageRequestBuilder.setResizeOptions(resizeOptions);
        }
        ImageRequest imageRequest = imageRequestBuilder.build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>>
                dataSource = imagePipeline.fetchDecodedImage(imageRequest, this);
        DataSubscriber<CloseableReference<CloseableImage>>
                dataSubscriber
                = new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
            @Override
            protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // Intermediate results such as progressive scans are ignored; only the final
                // result is used.
                if (!dataSource.isFinished()) {
                    return;
                }

                CloseableReference<CloseableImage> closeableImageRef = dataSource.getResult();
                Bitmap bitmap = null;
                // Results that are not plain bitmaps, or a null reference, give a null bitmap and
                // their reference is closed right away.
                if (closeableImageRef != null && closeableImageRef.get() instanceof CloseableBitmap) {
                    bitmap = ((CloseableBitmap)closeableImageRef.get()).getUnderlyingBitmap();
                }
                if (bitmap == null) {
                    CloseableReference.closeSafely(closeableImageRef);
                }else{
                    // kept open until closeImageRef()
                    mCloseableImageRefList.add(closeableImageRef);
                }
                listener.onResult(bitmap);
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                listener.onResult(null);
            }
        };
        // Callbacks run on the UI thread, immediately when subscribe is already called from it.
        dataSource.subscribe(dataSubscriber, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * Closes only references that are still valid, then clears the list and replaces it with a new
     * empty one.
     * Errors are swallowed.
     */
    private void closeImageRef() {
        try {
            if (mCloseableImageRefList != null && !mCloseableImageRefList.isEmpty()) {
                for (CloseableReference<CloseableImage> closeableImageRef: mCloseableImageRefList) {
                    if (closeableImageRef.isValid()) {
                        CloseableReference.closeSafely(closeableImageRef);
                    }
                }
                mCloseableImageRefList.clear();
                mCloseableImageRefList = new ArrayList<>();
            }
        }catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
