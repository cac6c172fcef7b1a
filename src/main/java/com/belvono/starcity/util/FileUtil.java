/*
 * Static, stateless file helpers for the app. They build timestamped paths and directories under
 * external storage or the app's external files folder, and ask the media scanner to index saved
 * files. They also read a text file into a string, save a bitmap as a JPEG with unique numbering,
 * and scale a bitmap down to a width. Finally, they turn a content or document Uri into a
 * filesystem path by querying MediaStore. No method shares state with another apart from
 * screenshot calling scanFile and the path generators calling generateFile.
 */
package com.belvono.starcity.util;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import im.actor.runtime.android.AndroidContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtil {

    /**
     * FileProvider.getUriForFile needs this to equal the authority of a registered FileProvider.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.belvono.starcity.fileprovider";

    public static final String APP_FOLDER_NAME = "StarCity";
    /**
     * These are relative paths appended to the external storage root: EXTERNAL_IMAGE is
     * "/StarCity/images" and EXTERNAL_CAPTURE is "/StarCity/capture".
     */
    public static final String EXTERNAL_ROOT = "/" + APP_FOLDER_NAME;
    public static final String EXTERNAL_IMAGE = EXTERNAL_ROOT + "/images";
    public static final String EXTERNAL_CAPTURE = EXTERNAL_ROOT + "/capture";

    public static final String SUFFIX_PNG = ".jpg";

    public static Uri generateCaptureUri(Context context, File imagePath) {
        // FileProvider throws IllegalArgumentException when the file lies outside the paths the
        // provider is configured to share.
        return FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, imagePath);
    }

    // 存放拍照图片的文件目录，图片加载前先从该文件中读取
    public static String generateCaptureFile(String suffix) throws IOException {
        return generateFile(suffix, EXTERNAL_CAPTURE);
    }

    // 随机生成一个图片文件用于保存压缩后的图片
    public static String generateImageFile(String suffix) throws IOException {
        return generateFile(suffix, EXTERNAL_IMAGE);
    }

    /**
     * Returns a path string only; the directory is created but the file is not. For type
     * EXTERNAL_CAPTURE and suffix ".jpg" the result is the storage root, then
     * "/StarCity/capture/", then "JPEG_" plus the current milliseconds plus ".jpg". Two calls
     * within the same millisecond return the same path. An IOException is thrown when the storage
     * root is missing or the folder cannot be created.
     */
    public static String generateFile(String suffix, String type) throws IOException {
        File exportPathDir = Environment.getExternalStorageDirectory();

        if (exportPathDir == null || !exportPathDir.exists()) {
            throw new IOException();
        }

        String exportPathBase = exportPathDir.getAbsolutePath() + type + "/";

        File randomFile = new File(exportPathBase);
        // mkdirs runs only when the folder is absent, so an existing folder is not an error.
        if (!randomFile.exists() && !randomFile.mkdirs()) {
            throw new IOException();
        }

        String imageFileName = "JPEG_" + System.currentTimeMillis() + suffix;

        return exportPathBase + imageFileName;
    }

    /**
     * Works under the app's external files directory using the global context rather than a
     * parameter. It returns null when that directory is unavailable. The large flag chooses
     * between the largeImage and images subfolders, and a failed mkdirs still returns the File.
     */
    public static File generateLargeImageDir(boolean large) {
        File externalCacheDir = AndroidContext.getContext().getExternalFilesDir(null);
        File cacheDir = null;
        if (externalCacheDir != null) {
            final String cachePath = externalCacheDir.getAbsolutePath();
            cacheDir = new File(cachePath + (large ? "/StarCity/largeImage/" : "/StarCity/images/"));
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
        }
        return cacheDir;
    }

    public static void scanFile(Context context, File file) {
        // The broadcast asks the media scanner to index this one file so it appears in media
        // listings.
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(file));
        context.sendBroadcast(scanIntent);
    }

    /**
     * Every line, including the last, ends with "\n" whatever terminator the input used, and an
     * empty stream yields an empty string. Closing the reader also closes the given stream.
     */
    public static String convertStreamToString(InputStream is) throws Exception {
        // read line by line, each line followed by a newline
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        String line = null;
        StringBuilder sb = new StringBuilder();

        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
        } finally {
            reader.close();
        }
        return sb.toString();
    }

    /**
     * Throws FileNotFoundException for a missing path. The stream is closed here as well as by
     * convertStreamToString.
     */
    public static String getStringFromFile (String filePath) throws Exception {
        File fl = new File(filePath);
        FileInputStream fin = new FileInputStream(fl);
        try {
            return convertStreamToString(fin);
        } finally {
            //Make sure you close all streams.
            fin.close();
        }
    }

    /**
     * Returns the saved file's absolute path, or null when bitmap is null or writing fails. With
     * permission the file goes to the public Pictures directory, otherwise to internal files. A
     * blank name becomes the current milliseconds.
     */
    public static String screenshot(Context context, Bitmap bitmap, String name, boolean hasExternalPermission) {
        String file_path = null;
        if (bitmap != null) {
            File dir;
            if (hasExternalPermission) {
                dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            } else {
                dir = context.getFilesDir();
            }
            if (name == null || name.trim().isEmpty()) {
                name = String.valueOf(System.currentTimeMillis());
            }

            name = name.trim();
            int count = 0;
            File file = new File(dir, name + SUFFIX_PNG);
            // Existing names are avoided by numbering: if "photo.jpg" exists, "photo.1.jpg" is
            // tried, then "photo.2.jpg", and so on.
            while (file.exists()) {
                count ++;
                file = new File(dir, name + "." + count + SUFFIX_PNG);
            }
            FileOutputStream fout = null;
            try {
                fout = new FileOutputStream(file);
                // Always written as JPEG at quality 50, whatever SUFFIX_PNG says.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fout);
                fout.flush();
                fout.close();

                // Runs only after flush and close, so the scanner sees the complete file.
                scanFile(context, file);

                // 生成文件
                file_path = file.getAbsolutePath();
            } catch (Exception ignored) {
            } finally {
                if (fout != null) {
                    try {
                        fout.close();
                    } catch (IOException ignored) {}
                }
            }
        }
        return file_path;
    }

    /**
     * Only shrinks, never enlarges. For a 2000×1500 bitmap and requestWidth 1000, the new height
     * is 1500×1000/2000 = 750. A bitmap no wider than requestWidth is returned as the same
     * instance.
     */
    public static Bitmap getScaledBitmap(Bitmap bitmap, int requestWidth) {
        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();
        if (imageWidth > requestWidth) {
            // scale down to the requested width, keeping the aspect ratio
            int newHeight = (int) (imageHeight * requestWidth * 1.0 / imageWidth);
            return Bitmap.createScaledBitmap(bitmap, requestWidth, newHeight, false);
        }
        return bitmap;
    }

    // 获取真实的文件路径
    public static String getRealPathFromURI(Context context, final Uri contentUri) {
        // DocumentProvider
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, contentUri)) {
            // On KitKat and later, document Uris are resolved through their document id. All other
            // Uris are queried directly.
            return getPathForV19AndUp(context, contentUri);
        } else {
            return getPathForPreV19(context, contentUri);
        }
    }

    /**
     * Reads the DATA column of the first row the Uri returns. The result is null when the query
     * gives no cursor or no rows.
     */
    private static String getPathForPreV19(Context context, Uri contentUri) {
        String path = null;
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    path = cursor.getString(column_index);
                }
            } finally {
                cursor.close();
            }
        }
        return path;
    }

    @TargetApi(19)
    private static String getPathForV19AndUp(Context context, Uri contentUri) {
        String path = null;
        String wholeID = DocumentsContract.getDocumentId(contentUri);
        // Split at colon, use second item in the array
        String[] splits = wholeID.split(":");
        if (splits.length < 2) {
            return path;
        }
        String id = splits[1];

        // Determine proper store
        Uri store = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String selection = MediaStore.Images.Media._ID + "=?";
        String[] selectionArgs = new String[]{id};

        // Get the column path of the data in the store
        String[] column = {MediaStore.Images.Media.DATA};

        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(store, column, selection, selectionArgs, null);
        if (cursor != null) {
            try {
                int columnIndex = cursor.getColumnIndex(column[0]);
                if (cursor.moveToFirst()) {
                    path =  cursor.getString(columnIndex);
                }
            } finally {
                cursor.close();
            }
        }
        return path;
    }
}
