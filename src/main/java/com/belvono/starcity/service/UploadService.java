/*
 * Uploads a list of entities one at a time in list order, collects an UploadResult for each, and
 * reports either the whole list or an error to one listener. startUpload resets the shared cursor
 * state and calls uploadCurrent, which dispatches on the entity type. Each upload path ends in
 * onUploadResult, which advances currentIndex and calls uploadCurrent again until the list runs
 * out. Entities already marked remote skip the network and reuse their path as the result. Clients
 * reach the instance through the UploadBinder returned from onBind.
 */
package com.belvono.starcity.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.belvono.starcity.model.Image;
import com.belvono.starcity.model.UploadEntity;
import com.belvono.starcity.model.UploadResult;
import com.belvono.starcity.util.ImageUploader;

import java.util.LinkedList;
import java.util.List;

public class UploadService extends Service {
    private UploadListener listener;

    private List<UploadEntity> entities;
    private List<UploadResult> results;

    /**
     * Counts retries for the current entity only; it goes back to zero after each success.
     */
    private int retryCount;
    private int currentIndex;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new UploadBinder();
    }

    /**
     * The list must be non-empty, since the first entity is read at currentIndex right away.
     * Each batch starts from the first entity with no results of an earlier batch.
     */
    public void startUpload(List<UploadEntity> entities, UploadListener listener) {
        this.entities = entities;
        this.listener = listener;
        this.results = null;
        this.currentIndex = 0;
        this.retryCount = 0;

        uploadCurrent();
    }

    private void uploadCurrent() {
        // Type 1 goes through the image path and type 2 through the file path.
        UploadEntity entity = entities.get(currentIndex);
        boolean uploaded = entity.isRemote();
        String path = entity.getFilePath();

        switch (entity.getType()) {
            case 1:
                uploadImage(path, uploaded);
                break;
            case 2:
                uploadFile(path, uploaded);
                break;
        }
    }

    private void uploadImage(String path, boolean uploaded) {
        if (uploaded) {
            // Already-remote images get width and height 0, since no upload reports their size.
            onUploadResult(path, new UploadResult(new Image(path, 0, 0, "format/jpg")));
        } else {
            ImageUploader.uploadPath(path, new ImageUploader.SizedUploadCallback() {
                @Override
                public void onImageComplete(String key, int width, int height) {
                    onUploadResult(key, new UploadResult(new Image(key, width, height, "format/jpg")));
                }

                @Override
                public void onImageFailed() {
                    // A failure ends the batch here; the entity is not retried and no later entity
                    // is attempted.
                    listener.onUploadError();
                }
            });
        }
    }

    private void uploadFile(String path, boolean uploaded) {
        if (uploaded) {
            onUploadResult(path, new UploadResult(path));
        } else {
            ImageUploader.uploadForLive(path, new ImageUploader.UploadCallback() {
                @Override
                public void onComplete(String key) {
                    onUploadResult(key, new UploadResult(key));
                }

                @Override
                public void onFailed() {
                    listener.onUploadError();
                }
            });
        }
    }

    private void onUploadResult(String result, UploadResult uploadResult) {
        // A null key gets exactly one retry: the first null sets retryCount to 1 and re-uploads
        // the same entity, and a second null in a row reports an error.
        if (result == null) {
            if (retryCount > 0) {
                listener.onUploadError();
            } else {
                retryCount += 1;
                uploadCurrent();
            }
        } else {
            retryCount = 0;

            if (results == null) {
                results = new LinkedList<>();
            }

            results.add(uploadResult);
            currentIndex += 1;

            // With three entities, the third success makes currentIndex 3, which resets it to 0
            // and delivers all three results in order.
            if (currentIndex >= entities.size()) {
                currentIndex = 0;
                listener.onUploadComplete(results);
            } else {
                uploadCurrent();
            }
        }
    }

    public class UploadBinder extends Binder {
        public UploadService getService() {
            return UploadService.this;
        }
    }

    public interface UploadListener {
        void onUploadComplete(List<UploadResult> results);

        void onUploadError();
    }
}
