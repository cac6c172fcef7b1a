/*
 * Runs the camera capture flow through static state. startTakePicture creates a jpg file, keeps
 * its path in mCurrentCapturePath and launches the camera with REQUEST_TAKE_PHOTO. The activity's
 * result must then be passed to one of the three result handlers. On success each handler adds the
 * file to the media scanner and routes to a list result, a preview, or a crop step; on failure or
 * cancel it deletes the file. The path is cleared after each handled result, except when a crop
 * starts, where it is swapped for the crop output that the Crop.REQUEST_CROP result reads. Because
 * the path is one static field, only one capture can be pending at a time.
 */
package com.belvono.starcity.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.belvono.starcity.model.MediaPhoto;
import com.belvono.starcity.util.router.StarRouter;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ActivityResultUtil {
    private static final String TAG = ActivityResultUtil.class.getSimpleName();

    public static final int REQUEST_TAKE_PHOTO = 11;

    /**
     * Static, so it survives the camera round trip only while the process lives; a fresh process
     * has null here, and the handlers then ignore the result.
     */
    private static String mCurrentCapturePath;

    public static void startTakePicture(Activity context) {
        try {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mCurrentCapturePath = FileUtil.generateCaptureFile(".jpg");

            // The camera app writes the picture straight into this uri.
            Uri captureUri = FileUtil.generateCaptureUri(context, new File(mCurrentCapturePath));
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);

            // Without the grant the external camera app could not write to the uri.
            grantUriPermission(context, takePictureIntent, captureUri);
            context.startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
        } catch (IOException e) {
            // If any step throws IOException, the camera is not started.
            e.printStackTrace();
        }
    }

    /**
     * Grants read and write on the uri to the package of every activity that matches the intent by
     * default.
     */
    private static void grantUriPermission(Activity context, Intent takePictureIntent, Uri captureUri) {
        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(takePictureIntent,
                PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, captureUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }

    public static void onImagePickWithOutPreviewResult(Activity context, int requestCode, int resultCode,
                                                       Class requestClass) {
        // An empty path means no capture was started here, so the result is ignored.
        if (requestCode == REQUEST_TAKE_PHOTO && !TextUtils.isEmpty(mCurrentCapturePath)) {
            File file = new File(mCurrentCapturePath);
            if (resultCode == Activity.RESULT_OK) {
                FileUtil.scanFile(context, file);
                if (!TextUtils.isEmpty(mCurrentCapturePath)) {
                    // The single photo is wrapped in a list and passed on as JSON with the mime
                    // type "image/jpg".
                    MediaPhoto photo = new MediaPhoto(mCurrentCapturePath, file.length(),
                            "image/jpg", "StarCity", file.lastModified());
                    List<MediaPhoto> photoList = new ArrayList<>();
                    photoList.add(photo);
                    Intent intent = StarRouter.openPickImageListResultWithClearTop(context, requestClass,
                            new Gson().toJson(photoList));
                    context.startActivity(intent);
                }
            } else {
                // A cancelled or failed capture leaves the prepared file unused, so it is removed.
                if (file.exists()) {
                    file.delete();
                }
            }
        }
        // Cleared whatever the request code is, so the path is only good within this one call.
        mCurrentCapturePath = null;
    }

    public static void onImagePickResult(Activity context, int requestCode, int resultCode, Class mRequestClass) {
        if (requestCode == REQUEST_TAKE_PHOTO && !TextUtils.isEmpty(mCurrentCapturePath)) {
            File file = new File(mCurrentCapturePath);
            if (resultCode == Activity.RESULT_OK) {
                FileUtil.scanFile(context, file);
                MediaPhoto photo = new MediaPhoto(mCurrentCapturePath, file.length(),
                        "image/jpg", "StarCity", file.lastModified());

                // The preview route takes a single MediaPhoto as JSON, not a list.
                Intent intent = StarRouter.openPreviewImage(context, mRequestClass, new Gson().toJson(photo));
                context.startActivity(intent);
            } else {
                if (file.exists()) {
                    file.delete();
                }
            }
        }
        mCurrentCapturePath = null;
    }

    /**
     * handle the single image pick result
     */
    public static void onSingleImagePickResult(Activity context, int requestCode, int resultCode,
                                               int xRatio, int yRatio, Class mRequestClass) {
        if (requestCode == REQUEST_TAKE_PHOTO) {
            if (!TextUtils.isEmpty(mCurrentCapturePath)) {
                File file = new File(mCurrentCapturePath);
                if (resultCode == Activity.RESULT_OK) {
                    FileUtil.scanFile(context, file);
                    // requestCropImage replaces mCurrentCapturePath with the crop output file; the
                    // original photo file is kept.
                    requestCropImage(context, file, xRatio, yRatio);
                    // keep the crop destination path for the crop result
                    return;
                } else {
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        } else if (requestCode == Crop.REQUEST_CROP) {
            // At this stage mCurrentCapturePath is the crop output set by requestCropImage.
            if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(mCurrentCapturePath)) {
                Intent intent = StarRouter.openPickImageSingleResultWithClearTop(context, mRequestClass, mCurrentCapturePath);
                context.startActivity(intent);
            }
        }
        mCurrentCapturePath = null;
    }

    /**
     * The crop is written to a new jpg with aspect xRatio:yRatio, for example 1 and 1 for a
     * square; its path is stored only after start returns.
     */
    public static void requestCropImage(Activity context, File file, int xRatio, int yRatio) {
        try {
            String des = FileUtil.generateCaptureFile(".jpg");
            Crop.of(Uri.fromFile(file), Uri.fromFile(new File(des)))
                    .withAspect(xRatio, yRatio)
                    .start(context);
            mCurrentCapturePath = des;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
