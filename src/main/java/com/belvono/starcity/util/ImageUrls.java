/*
 * Builds image URLs for display and does two unrelated image tasks. For URLs on the recognised CDN
 * hosts it appends imageMogr2 query suffixes for center-cropped thumbnails, width-only thumbnails,
 * recompression or PNG output, choosing jpg below Android KitKat and webp from KitKat on; any
 * other URL passes through unchanged. getImageUrl and getThumbnailUrlIfLarger decide from the
 * known size whether a thumbnail is worth asking for. It also hashes a file to MD5 hex and plays
 * an animated image once in a Fresco view.
 */
package com.belvono.starcity.util;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.animator.AnimatedDrawableValueAnimatorHelper;
import com.facebook.imagepipeline.image.ImageInfo;
import com.belvono.starcity.model.Image;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class ImageUrls {
    /**
     * Matches a substring anywhere in the URL, so a host name that appears in the path or query
     * also counts; null never matches.
     */
    private static boolean isCdnUrl(String url) {
        return url != null && (url.contains("img0.cdn-one.example")
                || url.contains("img1.cdn-one.example")
                || url.contains(".qiniudn.com")
                || url.contains(".qiniucdn.com")
                || url.contains(".clouddn.com")
                || url.contains(".qiniudn.com")
                || url.contains(".qiniucdn.com")
                || url.contains(".clouddn.com")
                || url.contains("media.cdn-two.example")
                || url.contains("image.cdn-two.example")
                || url.contains("video.cdn-two.example"));
    }

    /**
     * The original URL is kept when the size is unknown or when either side already fits. Example:
     * a 1200x800 image with limits 600x400 becomes a 600x400 crop, while 1200x300 keeps its URL.
     */
    public static String getImageUrl(Image image, int maxWidth, int maxHeight) {
        if (image == null) {
            return null;
        }

        // shortcut for no size specified
        if (image.Width <= 0 || image.Height <= 0) {
            return image.URL;
        }

        if (image.Width > maxWidth && image.Height > maxHeight) {
            return getThumbnailUrl(image.URL, maxWidth, maxHeight);
        }

        return image.URL;
    }

    /**
     * Same rule as getImageUrl on loose values: a null or empty url gives null, and only both
     * sides exceeding their limits switch to getThumbnailUrl.
     */
    public static String getThumbnailUrlIfLarger(String url, int width, int height,
                                                 int maxWidth, int maxHeight) {
        String outputUrl = null;
        if (url != null && !url.isEmpty()) {
            outputUrl = url;
            if (width > 0 && height > 0) {
                if (width > maxWidth && height > maxHeight) {
                    outputUrl = getThumbnailUrl(url, maxWidth, maxHeight);
                }
            }
        }

        return outputUrl;
    }

    /**
     * Fixes only the width and leaves the height after x empty. Example: width 300 on KitKat or
     * later appends ?imageMogr2/thumbnail/300x/quality/75/format/webp/size-limit/512k!.
     */
    public static String getWidthThumbnailUrl(String url, int width) {
        if (!isCdnUrl(url)) {
            return url;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return String.format(Locale.CHINA, "%s?imageMogr2/thumbnail/%dx/quality/75/format/jpg/size-limit/512k!",
                    url, width);
        } else {
            return String.format(Locale.CHINA, "%s?imageMogr2/thumbnail/%dx/quality/75/format/webp/size-limit/512k!",
                    url, width);
        }
    }

    /**
     * Non-CDN URLs come back unchanged. For CDN URLs, a positive width and height give a center
     * crop of that size, while a zero or negative side falls back to a format change with no
     * resizing.
     */
    public static String getThumbnailUrl(String url, int width, int height) {
        String outputUrl = url;
        if (isCdnUrl(url)) {
            if (width > 0 && height > 0) {
                outputUrl = getCroppedThumbnailUrl(url, width, height);
            } else {
                outputUrl = getCompressedUrl(url);
            }
        }

        return outputUrl;
    }

    public static String getPngUrl(String url) {
        if (!isCdnUrl(url)) {
            return url;
        }

        return String.format(Locale.CHINA, "%s?imageMogr2/format/png/size-limit/256k!", url);
    }

    private static String getCompressedUrl(String url) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return String.format(Locale.CHINA, "%s?imageMogr2/format/jpg/size-limit/512k!", url);
        } else {
            return String.format(Locale.CHINA, "%s?imageMogr2/format/webp/size-limit/512k!", url);
        }
    }

    /**
     * Callers check isCdnUrl first. Example: url u with 300 and 200 on KitKat or later yields
     * u?imageMogr2/thumbnail/!300x200r/gravity/center/crop/300x200/format/webp/size-limit/512k!.
     */
    private static String getCroppedThumbnailUrl(String url, int width, int height) {
        String croppedUrl = String.format(Locale.CHINA, "%s?imageMogr2/thumbnail/!%dx%dr/gravity/center/crop/%dx%d", url, width, height, width, height);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            croppedUrl += "/format/jpg/size-limit/512k!";
        } else {
            croppedUrl += "/format/webp/size-limit/512k!";
        }

        return croppedUrl;
    }

    /**
     * Reads the file in 1024-byte chunks into the digest and closes the stream even when reading
     * fails. A missing file throws from the FileInputStream constructor before there is anything
     * to close.
     */
    public static String getFileMd5(String path) throws NoSuchAlgorithmException,IOException {
        InputStream fis = new FileInputStream(new File(path));
        byte[] buffer = new byte[1024];
        int numRead = 0;
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
            while((numRead=fis.read(buffer)) != -1){
                md5.update(buffer, 0, numRead);
            }
        } finally {
            fis.close();
        }
        byte [] b = md5.digest();
        StringBuffer sb = new StringBuffer();
        String s;
        for(int i=0;i<b.length;i++)
        {
            // Adding 0x100 forces three hex digits, and substring(1) keeps the last two, which
            // zero-pads the pair. Example: byte 0x0a becomes 266, then "10a", then "0a". Negative
            // bytes are masked to 0..255 first.
            s = Integer.toString((0xff & b[i])+0x100,16).substring(1);
            sb.append(s);
        }

        return sb.toString().toLowerCase();
    }

    /**
     * Autoplay is off, so playback starts only from the listener once the final image is set. It
     * then runs once, with repeat count 0, and the optional listener receives its events.
     */
    public static void setAnimatedImage(final SimpleDraweeView simpleDraweeView, final Uri uri, final Animator.AnimatorListener listener) {

        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(false);
        DraweeController controller = controllerBuilder.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                playAnimation(id, imageInfo, anim);
            }

            public void playAnimation(String id, ImageInfo imageInfo, Animatable anim) {
                if (anim != null) {
                    try {
                        // An image that is not an animated drawable fails here. The catch then
                        // logs it and nothing plays.
                        ValueAnimator animator = AnimatedDrawableValueAnimatorHelper.createValueAnimator((android.graphics.drawable.Drawable) anim);
                        if (listener != null) {
                            animator.addListener(listener);
                        }
                        animator.setRepeatCount(0);
                        animator.start();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }
        }).build();
        simpleDraweeView.setController(controller);
    }
}
