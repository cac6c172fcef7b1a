/*
 * Runs camera capture and optional cropping for an Activity, keeping the output path in the static
 * capturePath between startActivityForResult and the matching result callback. startCameraCapture
 * creates the file and launches the camera, and one result handler then uses that path.
 * handleActivityResult chains into a crop and forwards the cropped path. handleCameraResult
 * forwards a one-item MediaPhoto JSON array, and handleCapturedPhotoResult forwards a single
 * MediaPhoto JSON. Since the path is static, a second capture started before the first result
 * overwrites it.
 */
package com.belvono.starcity.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.belvono.starcity.model.MediaPhoto;
import com.belvono.starcity.util.router.ActivityRouter;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PhotoPicker {
    private final static String TAG = PhotoPicker.class.getSimpleName();
    /**
     * Request code for the camera intent, which the result handlers use to tell camera results
     * from crop results.
     */
    public static final int REQUEST_IMAGE_CAPTURE = 11;
    /**
     * File the camera or crop is writing to; the handlers set it to null once they finish with it.
     */
    private static String capturePath;

    public static void startCameraCapture(Activity activity) {
        try {
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Stored before launching, because the result callback carries no path of its own.
            capturePath = MediaFileUtils.createCapturePath(".jpg");
            Uri uri = MediaFileUtils.getUriForFile(activity, new File(capturePath));
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            MediaFileUtils.grantUriToResolvers(activity, captureIntent, uri);
            activity.startActivityForResult(captureIntent, REQUEST_IMAGE_CAPTURE);
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public static void handleActivityResult(Activity activity, int requestCode, int resultCode,
                                            int aspectX, int aspectY, Class nextActivityCls) {
        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            if (!TextUtils.isEmpty(capturePath)) {
                File file = new File(capturePath);
                // On success the photo is scanned and sent to crop; on cancel or failure the
                // partly written file is deleted.
                if (resultCode == Activity.RESULT_OK) {
                    MediaFileUtils.scanMediaFile(activity, file);
                    startCrop(activity, file, aspectX, aspectY);
                    // startCrop has stored the crop output path; keep it for the crop result
                    return;
                } else {
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        } else if (requestCode == Crop.REQUEST_CROP) {
            if (resultCode == Activity.RESULT_OK) {
                if (!TextUtils.isEmpty(capturePath)) {
                    activity.startActivity(ActivityRouter.getCropResultIntent(activity,
                            nextActivityCls, capturePath));
                }
            }
        }
        // Reached by every branch except a started crop, so a finished request leaves no stale
        // path.
        capturePath = null;
    }

    public static void handleCameraResult(Activity activity, int requestCode, int resultCode,
                                          Class nextActivityCls) {
        // Other request codes and missing paths are ignored, but capturePath is still cleared
        // below.
        if (requestCode == REQUEST_IMAGE_CAPTURE && !TextUtils.isEmpty(capturePath)) {
            File file = new File(capturePath);
            if (resultCode == Activity.RESULT_OK) {
                MediaFileUtils.scanMediaFile(activity, file);

                if (!TextUtils.isEmpty(capturePath)) {
                    // The MIME type and label are fixed, while length and lastModified are read
                    // from the file after the scan.
                    MediaPhoto mediaPhoto = new MediaPhoto(capturePath, file.length(),
                            "image/jpg", "StarCity", file.lastModified());
                    List<MediaPhoto> photos = new ArrayList<>();
                    photos.add(mediaPhoto);
                    String jsonArray = new Gson().toJson(photos);
                    // The next screen receives a JSON array with one MediaPhoto, even though only
                    // one photo exists.
                    activity.startActivity(ActivityRouter.getSelectImageIntent(
                            activity, nextActivityCls, jsonArray));
                }
            } else {
                if (file.exists()) {
                    file.delete();
                }
            }
        }
        capturePath = null;
    }

    public static void handleCapturedPhotoResult(Activity activity, int requestCode, int resultCode,
                                                 Class nextActivityCls) {
        if (requestCode == REQUEST_IMAGE_CAPTURE && !TextUtils.isEmpty(capturePath)) {
            File file = new File(capturePath);
            if (resultCode == Activity.RESULT_OK) {
                MediaFileUtils.scanMediaFile(activity, file);

                MediaPhoto mediaPhoto = new MediaPhoto(capturePath, file.length(),
                        "image/jpg", "StarCity", file.lastModified());
                // Same checks as handleCameraResult, but it sends a single MediaPhoto object, not
                // an array, to the image preview screen.
                activity.startActivity(ActivityRouter.getImagePreviewIntent(
                        activity, nextActivityCls, new Gson().toJson(mediaPhoto)));
            } else {
                if (file.exists()) {
                    file.delete();
                }
            }
        }
        capturePath = null;
    }

    /**
     * The crop writes to a fresh .jpg path. capturePath is set only after Crop starts, so an
     * IOException from createCapturePath leaves the previous path in place.
     */
    public static void startCrop(Activity activity, File source, int aspectX, int aspectY) {
        try {
            String dstPath = MediaFileUtils.createCapturePath(".jpg");
            Crop.of(Uri.fromFile(source), Uri.fromFile(new File(dstPath)))
                    .withAspect(aspectX, aspectY).start(activity);
            capturePath = dstPath;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
