/*
 * Extends a large-image zoom view so it can show pictures from a URL, a local file or the Fresco
 * image pipeline, and reports loading progress as a percentage to one optional listener. For a
 * URL, the downloader's cached stream is tried first. If there is none, the URL is downloaded as a
 * stream, and on failure it is loaded through Fresco, whose decoded static bitmap is handed to the
 * superclass. A Drawee holder supplies the progress-bar drawable shown while Fresco loads, and it
 * must follow the view's attach and detach calls. Zoom is limited to between one and four times.
 */
package com.belvono.starcity.ui.common.image.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.belvono.starcity.util.ResourceDownloader;
import com.shizhefei.view.largeimage.LargeImageView;
import com.shizhefei.view.largeimage.factory.FileBitmapDecoderFactory;
import com.shizhefei.view.largeimage.factory.InputStreamBitmapDecoderFactory;

import java.io.File;
import java.io.InputStream;

public class LargeZoomImageView extends LargeImageView implements LargeImageView.CriticalScaleValueHook {

    /**
     * Created once in initHolder. Its hierarchy's progress drawable drives progressListener during
     * Fresco loads.
     */
    private DraweeHolder<GenericDraweeHierarchy> draweeHolder;
    // Keeps the pipeline's bitmap from being released while this view shows it.
    private CloseableReference<CloseableImage> shownImageReference;

    /**
     * Optional. Every progress path checks it for null before calling it.
     */
    ProgressListener progressListener;

    public LargeZoomImageView(Context context) {
        this(context, null);
    }

    public LargeZoomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LargeZoomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHolder();
    }

    private void initHolder() {
        // Registers this view as the hook that supplies the fixed minimum and maximum zoom below.
        setCriticalScaleValueHook(this);
        // The null check keeps a single holder even if initHolder runs more than once.
        if (draweeHolder == null) {
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                    .setProgressBarImage(new ProgressBarDrawable() {
                        @Override
                        protected boolean onLevelChange(int level) {
                            // The drawable level (0 to 10000) is reported as a percentage. Nothing
                            // is reported when no listener is set.
                            if (progressListener != null) {
                                // Uses integer division: level 5000 gives 50, and level 9999 gives
                                // 99.
                                progressListener.onProgress(level / 100);
                            }
                            return true; // 更新Drawable UI
                        }
                    })
                    .build();
            draweeHolder = DraweeHolder.create(hierarchy, getContext());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The field is nulled after closing, so a later detach or a new image does not close the
        // same reference twice.
        draweeHolder.onDetach();
        CloseableReference.closeSafely(shownImageReference);
        shownImageReference = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        draweeHolder.onAttach();
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Drawables owned by the superclass count, as does the holder's top-level drawable.
        return super.verifyDrawable(who) || who == draweeHolder.getHierarchy().getTopLevelDrawable();
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        // A temporary detach releases the holder like a full detach but keeps shownImageReference,
        // so the bitmap stays valid when the view comes back.
        draweeHolder.onDetach();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        draweeHolder.onAttach();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The holder gets the event first. When it consumes the event, the zoom view's own touch
        // handling does not run.
        return draweeHolder.onTouchEvent(event) || super.onTouchEvent(event);
    }

    // 显示网络图片
    public void setNetImageUri(String url) {
        // Null or empty URLs are ignored, leaving whatever image is already shown.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        ResourceDownloader downloader = ResourceDownloader.getInstance();

        // A cached stream is handed to the view at once, with no download and no progress
        // callbacks.
        InputStream stream = downloader.getCachedStream(url);
        if (stream != null) {
            setImage(new InputStreamBitmapDecoderFactory(stream));
            return;
        }

        // The display steps are posted to the view's thread rather than run inside the download
        // callbacks.
        downloader.fetch(url, new ResourceDownloader.DownloadListener() {
            @Override
            public void onFileSaved(String path) {
            }

            private void displayStream(InputStream stream) {
                setImage(new InputStreamBitmapDecoderFactory(stream));
            }

            @Override
            public void onStream(InputStream stream) {
                // 在主线程中显示图片流
                post(() -> displayStream(stream));
            }

            @Override
            public void onFailed() {
                // Drops the URL's entry from the downloader before falling back to the Fresco URI
                // load.
                downloader.remove(url);
                // 使用Uri进行加载
                post(() -> displayUri(url));
            }

            private void displayUri(String uri) {
                setImageUri(uri);
            }

            @Override
            public void onProgress(long currentBytes, long totalBytes, boolean done) {
                if (progressListener != null) {
                    // done forces 100. Otherwise, for example, 512 of 2048 bytes gives (int) 25.0
                    // = 25.
                    int percentage = done ? 100 : (int) (currentBytes * 100.0f / totalBytes);
                    progressListener.onProgress(percentage);
                }
            }
        });
    }

    // 显示本地图片文件
    public void setLocalImageFile(File file) {
        // Bypasses both the downloader and Fresco, so no progress is reported.
        setImage(new FileBitmapDecoderFactory(file));
    }

    // 显示图片
    public void setImageUri(String url) {
        // Auto-rotation applies the rotation recorded in the image's metadata.
        final ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setRotationOptions(RotationOptions.autoRotate())
                .build();
        // A separate pipeline fetch for the same request. setFinalImage reads the bitmap from this
        // data source, not from the controller.
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);

        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                .setOldController(draweeHolder.getController());

        AbstractDraweeController controller = builder
                .setImageRequest(imageRequest)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        setFinalImage(id, imageInfo, animatable);
                    }
                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        super.onFailure(id, throwable);
                        // Releases the separate fetch when the controller's load fails.
                        dataSource.close();
                    }
                    public void setFinalImage(String id, ImageInfo imageInfo, Animatable animatable) {
                        super.onFinalImageSet(id, imageInfo, animatable);
                        CloseableReference<CloseableImage> imageReference = null;
                        try {
                            imageReference = dataSource.getResult();
                            if (imageReference != null) {
                                CloseableImage image = imageReference.get();
                                // Only static bitmaps are shown. Other image kinds fall through,
                                // and their reference is closed in the finally block.
                                if (image != null && image instanceof CloseableStaticBitmap) {
                                    // 获取到Bitmap对象
                                    Bitmap bitmap = ((CloseableStaticBitmap) image).getUnderlyingBitmap();
                                    if (bitmap != null && !bitmap.isRecycled()) {
                                        setImage(bitmap);
                                        // Ownership moves to the field: the previous shown
                                        // reference is closed first, and nulling the local copy
                                        // keeps the finally block from closing the new one.
                                        CloseableReference.closeSafely(shownImageReference);
                                        shownImageReference = imageReference;
                                        imageReference = null;
                                    }
                                }
                            }
                        } finally {
                            // Runs on every path. If no usable bitmap was found, the local
                            // reference is still set and is released here.
                            dataSource.close();
                            CloseableReference.closeSafely(imageReference);
                        }
                    }
                })
                .build();
        draweeHolder.setController(controller);
        // Shows the hierarchy's drawable, including its progress bar, while the request loads.
        setImageDrawable(draweeHolder.getTopLevelDrawable());
    }

    @Override
    public float getMinScale(LargeImageView view, int width, int height, float imageScale) {
        // Fixed bounds regardless of view or image size: 1.0 is the smallest zoom here and 4.0 is
        // the largest in getMaxScale.
        return 1.0f;
    }

    @Override
    public float getMaxScale(LargeImageView view, int width, int height, float imageScale) {
        return 4.0f;
    }

    /**
     * Passing null turns progress reporting off.
     */
    public void setUpdateProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public interface ProgressListener {
        /**
         * Receives 0 to 100, either from the Drawee progress bar or from the download's byte
         * counts.
         */
        void onProgress(int percentage);
    }
}
