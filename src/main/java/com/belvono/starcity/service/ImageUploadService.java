/*
 * Uploads a list of photos one at a time through ImageUploadUtil and hands the resulting images to
 * a callback. Clients bind to get the instance via UploadBinder, then call startUpload. Each
 * success appends an Image and starts the next upload from inside the listener, so uploads run
 * strictly in order. A null url retries the same photo once before the batch fails, while
 * onUploadError fails it at once.
 */
package com.belvono.starcity.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.belvono.starcity.util.ImageUploadUtil;
import com.belvono.starcity.model.Image;
import com.belvono.starcity.model.MediaPhoto;

import java.util.LinkedList;
import java.util.List;

/**
 * Image upload service, for upload compose images
 */

public class ImageUploadService extends Service {

    private List<MediaPhoto> photos;
    /**
     * Index of the photo being uploaded; reset to 0 when a batch completes.
     */
    private int currentIndex = 0;
    /**
     * Retries used on the current photo; reset on each success so every photo gets its own single
     * retry.
     */
    private int retryCount;
    private UploadCallback callback;
    private List<Image> uploadedImages;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new UploadBinder();
    }

    /**
     * Photos must be non-empty, since uploadNext reads element 0 immediately.
     */
    public void startUpload(List<MediaPhoto> photos, UploadCallback callback) {
        this.callback = callback;
        this.photos = photos;
        // Each batch reports only its own images.
        this.uploadedImages = null;
        this.currentIndex = 0;
        this.retryCount = 0;
        uploadNext();
    }

    private void uploadNext() {
        ImageUploadUtil.uploadImage(photos.get(currentIndex).getImagePath(), new ImageUploadUtil.OnUploadListener() {
            @Override
            public void onUploadResult(String url, int width, int height) {
                if (url == null) {
                    if (retryCount > 0) { // retry only once
                        callback.onUploadFailed();
                    } else {
                        // The first null url sets this to 1 and re-sends the same photo; a second
                        // null fails the batch.
                        retryCount++;
                        uploadNext();
                    }
                } else {
                    retryCount = 0;
                    if (uploadedImages == null) {
                        uploadedImages = new LinkedList<>();
                    }
                    uploadedImages.add(new Image(url, width, height, "jpg"));
                    currentIndex++;
                    // With 3 photos, the third success makes currentIndex 3, which ends the batch
                    // and returns all three images.
                    if (currentIndex >= photos.size()) {
                        currentIndex = 0;
                        callback.onUploadComplete(uploadedImages);
                    } else {
                        uploadNext();
                    }
                }
            }

            @Override
            public void onUploadError() {
                callback.onUploadFailed();
            }
        });
    }

    public interface UploadCallback {
        void onUploadFailed();

        void onUploadComplete(List<Image> uploadedImages);
    }

    public class UploadBinder extends Binder {
        public ImageUploadService getService() {
            return ImageUploadService.this;
        }
    }
}
