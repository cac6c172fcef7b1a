/*
 * Collects file and media helpers: building JPEG paths under an app folder on external storage,
 * locating app-private image, cache and temp directories, resolving content Uris to filesystem
 * paths through the DATA column, reading text files, and saving or downscaling bitmaps. The
 * directory helpers create missing folders as a side effect. saveBitmap writes the JPEG and then
 * broadcasts a media scan through scanMediaFile, and resolveFilePath chooses between a document-id
 * lookup and a direct query of the Uri.
 */
package com.belvono.starcity.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.belvono.starcity.MyApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Random;

public class MediaFileUtils {

    public static final String APP_NAME = "StarCity";
    public static final String ROOT_DIR = "/" + APP_NAME;
    public static final String CAPTURE_DIR = ROOT_DIR + "/capture";
    public static final String IMAGES_DIR = ROOT_DIR + "/images";
    public static final String FILE_PROVIDER_AUTHORITY =
            "com.belvono.starcity.fileprovider";
    public static final String JPEG_EXTENSION = ".jpg";

    public static Uri getUriForFile(Context context, File file) {
        // FileProvider throws IllegalArgumentException for a file outside the paths configured for
        // this authority.
        return FileProvider.getUriForFile(context,
                FILE_PROVIDER_AUTHORITY, file);
    }

    /**
     * Grants read and write access on the Uri to every package with an activity that can handle
     * the intent, so whichever handler is launched can open it; the intent's action and data must
     * be set first, because they drive the query.
     */
    public static void grantUriToResolvers(Context context,
                                           Intent intent,
                                           Uri uri) {
        int flags = Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                Intent.FLAG_GRANT_READ_URI_PERMISSION;
        for (ResolveInfo resolveInfo : context.getPackageManager()
                .queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY)) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, uri, flags);
        }
    }

    public static String createCapturePath(String filename) throws IOException {
        return createJpegPath(filename, CAPTURE_DIR);
    }

    public static String createImagePath(String filename) throws IOException {
        return createJpegPath(filename, IMAGES_DIR);
    }

    /**
     * Builds the external storage root, then dir, then "/JPEG_", the current milliseconds and
     * filename. The filename is appended as given, so it must carry any separator and the .jpg
     * extension itself: "_a.jpg" gives .../StarCity/capture/JPEG_<millis>_a.jpg. Only the
     * directory is created, not the file. Throws IOException when storage is missing or the folder
     * cannot be made.
     */
    public static String createJpegPath(String filename, String dir)
            throws IOException {
        File storageDirectory = Environment.getExternalStorageDirectory();
        if (storageDirectory == null || !storageDirectory.exists()) {
            throw new IOException();
        }

        String dirPath = storageDirectory.getAbsolutePath() + dir + "/";
        File dirFile = new File(dirPath);
        if (!dirFile.exists()) {
            if (!dirFile.mkdirs()) {
                throw new IOException();
            }
        }

        String timestamp = String.valueOf(System.currentTimeMillis());
        String imageFilename = "JPEG_" + timestamp + filename;
        return dirPath + imageFilename;
    }

    // Image directory under the app's external files directory
    public static File getImageDirectory(boolean largePicture) {
        Context context = MyApplication.getInstance();
        File externalDir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, and callers then
        // get null instead of a directory.
        if (externalDir == null) {
            return null;
        }

        // largePicture picks ROOT_DIR/largeImage and otherwise ROOT_DIR/images, both under the
        // app's external files directory rather than the storage root used by createJpegPath.
        String absDirPath = externalDir.getAbsolutePath() +
                (largePicture ? ROOT_DIR + "/largeImage/" : IMAGES_DIR + "/");
        File imageDirectory = new File(absDirPath);
        if (!imageDirectory.exists()) {
            imageDirectory.mkdirs();
        }
        return imageDirectory;
    }

    public static File getCacheDirectory(String subDirName) {
        Context context = MyApplication.getInstance();
        File externalDir = context.getExternalFilesDir(null);
        if (externalDir == null) {
            return null;
        }

        // subDirName is inserted as a path segment, so "avatar" gives <external
        // files>/StarCity/cache/avatar/.
        String absDirPath = externalDir.getAbsolutePath() + ROOT_DIR + "/cache/" + subDirName + "/";
        File cacheDirectory = new File(absDirPath);
        if (!cacheDirectory.exists()) {
            cacheDirectory.mkdirs();
        }
        return cacheDirectory;
    }

    // Tell Android Media Scanner to index the new file
    public static void scanMediaFile(Context context, File file) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * Reads the DATA column of the first row. Returns null when the provider returns no
     * cursor or no rows.
     */
    public static String getPathFromUri(Context ctx, Uri uri) {
        String path = null;
        String[] columns = new String[]{MediaStore.Images.Media.DATA};
        Cursor cursor = ctx.getContentResolver().query(uri, columns, null, null, null);
        if (cursor != null) {
            try {
                // getColumnIndexOrThrow runs before moveToFirst, so a cursor without the DATA
                // column throws even when it has no rows; the finally still closes the cursor.
                int columnNumber = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    path = cursor.getString(columnNumber);
                }
            } finally {
                cursor.close();
            }
        }
        return path;
    }

    public static String readAllText(InputStream inputStream) throws Exception {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder text = new StringBuilder();
        String line;
        try {
            // Every line, including the last, gets a trailing \n, and \r\n endings become \n.
            // Bytes are decoded with the platform default charset. Closing the reader also closes
            // the caller's stream.
            while ((line = bufferedReader.readLine()) != null) {
                text.append(line).append("\n");
            }
        } finally {
            bufferedReader.close();
        }
        return text.toString();
    }

    public static String readFileText(String filePath) throws Exception {
        File file = new File(filePath);
        FileInputStream fileInputStream = new FileInputStream(file);
        String text;
        try {
            // readAllText already closes the stream through its reader; this finally is the
            // fallback if that path throws.
            text = readAllText(fileInputStream);
        } finally {
            fileInputStream.close();
        }

        return text;
    }

    // Save bitmap as JPEG to the pictures directory or the app's files directory
    public static String saveBitmap(Context context, Bitmap bitmap, String filename, boolean pictures) {
        if (bitmap == null) {
            return null;
        }

        File baseDirectory = pictures?
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) :
                context.getFilesDir();
        // A null or blank name falls back to the current time in milliseconds; otherwise
        // surrounding whitespace is trimmed.
        String imageBaseName = filename == null || filename.trim().isEmpty() ?
                String.valueOf(System.currentTimeMillis()) :
                filename.trim();

        // To prevent filename conflict
        int filenameSuffix = 0;
        File imageFile = new File(baseDirectory, imageBaseName + JPEG_EXTENSION);
        // If photo.jpg exists, the loop tries photo.1.jpg, then photo.2.jpg, until it finds a free
        // name.
        while (imageFile.exists()) {
            filenameSuffix++;
            String imageFilename = imageBaseName + "." + filenameSuffix + JPEG_EXTENSION;
            imageFile = new File(baseDirectory, imageFilename);
        }

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(imageFile);
            // Quality 50 of 100 trades detail for a smaller file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
            out.flush();
            out.close();
            // Setting the stream to null after the explicit close keeps the finally block from
            // closing it a second time; on any exception the method logs and returns null.
            out = null;
            scanMediaFile(context, imageFile);
            return imageFile.getAbsolutePath();
        } catch (Exception e) {
            Log.e(APP_NAME, "Failed to save bitmap", e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        if (bitmapWidth > maxWidth) {
            int toWidth = maxWidth;
            // Keeps the aspect ratio with truncation: 2000x1500 with maxWidth 1000 gives 1000x750.
            // Bitmaps no wider than maxWidth are returned as the same instance, not copied.
            int toHeight = (int) (bitmapHeight * maxWidth * 1.0 / bitmapWidth);

            return Bitmap.createScaledBitmap(bitmap, toWidth, toHeight, false);
        }
        return bitmap;
    }

    public static String resolveFilePath(final Context context, final Uri uri) {
        boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

        // DocumentsContract exists only from API 19, so older devices always take the direct
        // query.
        if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
            return getDocumentImagePath(context, uri);
        } else {
            // MediaStore (and general)
            return getDataColumnPath(context, uri);
        }
    }

    private static String getDataColumnPath(Context context, Uri uri) {
        String imagePath = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        String selection = null;
        String[] selectionArgs = null;

        // Query the uri for the data column
        Cursor cursor = context.getContentResolver()
                .query(uri, projection, selection, selectionArgs, null);

        if (cursor != null) {
            try {
                // Here the column index is looked up after moveToFirst, so an empty result returns
                // null even if the DATA column is absent, unlike getPathFromUri.
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    imagePath = cursor.getString(columnIndex);
                }
            } finally {
                cursor.close();
            }
        }
        return imagePath;
    }

    @TargetApi(19)
    private static String getDocumentImagePath(Context context, Uri uri) {
        String imagePath = null;
        // Takes the part after the colon of an id like "image:42", giving "42". An id without a
        // colon resolves to null.
        String[] idParts = DocumentsContract.getDocumentId(uri).split(":");
        if (idParts.length < 2) {
            return imagePath;
        }
        // The id is matched against _ID in the external images table whatever provider the
        // document came from, and it is passed as a bound argument rather than concatenated into
        // the selection.
        String documentId = idParts[1];
        String[] projection = {MediaStore.Images.Media.DATA};
        String selection = MediaStore.Images.Media._ID + "=?";
        String[] selectionArgs = {documentId};

        Cursor cursor = context.getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        selection,
                        selectionArgs,
                        null);
        if (cursor != null) {
            try {
                // getColumnIndex returns -1 rather than throwing when the column is missing.
                int columnIndex = cursor.getColumnIndex(projection[0]);
                if (cursor.moveToFirst()) {
                    imagePath = cursor.getString(columnIndex);
                }
            } finally {
                cursor.close();
            }
        }
        return imagePath;
    }

    // Create random filename in temporary file directory.
    public static String createTempFilePath(String prefix, String suffix) {
        MyApplication context = MyApplication.getInstance();
        File filesDirectory = context.getFilesDir();
        if (filesDirectory == null) {
            return null;
        }

        String filesPath = filesDirectory.getAbsolutePath();
        File tmpDir = new File(filesPath + ROOT_DIR + "/tmp/");
        tmpDir.mkdirs();
        Random randomGenerator = new Random();
        // The random long may be negative, so prefix "log" and suffix "txt" can give
        // log_-8123.txt; the dot is added here, so suffix excludes it.
        File tmpFile = new File(tmpDir, prefix + "_" + randomGenerator.nextLong() + "." + suffix);
        return tmpFile.getAbsolutePath();
    }
}
