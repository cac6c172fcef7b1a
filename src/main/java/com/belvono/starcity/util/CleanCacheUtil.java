/*
 * Clears the app's cached data: every file under the internal and external cache directories, plus
 * two WebView databases, then shows a toast. The single instance is created lazily on the first
 * call to instance(). deleteFilesByDirectory walks subdirectories recursively and deletes only
 * files, so the directory tree itself stays in place.
 */
package com.belvono.starcity.util;

import android.content.Context;

import com.belvono.starcity.util.ui.ToastUtil;

import java.io.File;

public class CleanCacheUtil {

    private static CleanCacheUtil cleanInstance;

    public static CleanCacheUtil instance() {
        if (cleanInstance == null) {
            cleanInstance = new CleanCacheUtil();
        }
        return cleanInstance;
    }

    public void clean(Context context) {
        deleteFilesByDirectory(context.getCacheDir());
        // getExternalCacheDir can return null when shared storage is unavailable; the null check
        // below handles that.
        deleteFilesByDirectory(context.getExternalCacheDir());

        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");
        ToastUtil.showMessage(context, "缓存已清除");
    }


    private void deleteFilesByDirectory(File directory) {
        if (directory != null && directory.exists() && directory.isDirectory()) {
            File[] listFile = directory.listFiles();
            // listFiles returns null when the directory cannot be read.
            if (listFile != null) {
                for (File item : listFile) {
                    if (item.isDirectory()) {
                        // Only files are deleted, so emptied subdirectories remain.
                        deleteFilesByDirectory(item);
                    } else {
                        item.delete();
                    }
                }
            }
        }
    }
}
