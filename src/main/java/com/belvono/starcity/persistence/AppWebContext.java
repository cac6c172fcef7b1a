/*
 * Maintains a local copy of web template files that the server can replace with a zip patch.
 * checkNewVersion() asks the start-up API for the patch URL and version and compares that version
 * with the one stored in preferences. When the server's is higher, it downloads the zip with
 * OkHttp, unpacks it under /StartCity/web/ in the app's files directory, and only then stores the
 * new version. getTemplateFile() hands out files from that folder, whose path lives in a static
 * field filled by sharedContext().
 */
package com.belvono.starcity.persistence;

import android.text.TextUtils;
import android.util.Log;

import com.belvono.starcity.MyApplication;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.ErrorAction;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.model.response.AppStartUpResponse;
import com.belvono.starcity.util.SharedPrefsUtil;

import im.actor.sdk.ActorSDKApplication;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class AppWebContext {
    private final static String TAG = AppWebContext.class.getSimpleName();

    private static final String START_CITY_WEB_FOLDER = "/StartCity/web/";
    private static final String WEB_TEMPLATE_VERSION = "template_version";

    private static AppWebContext sharedContext = null;
    private static String mWebFilePath = null;

    public static AppWebContext sharedContext() {
        if (sharedContext == null) {
            sharedContext = new AppWebContext();
        }
        // The path is retried on every call while it is null, so a call made before the
        // application instance exists does not leave the folder unset for good.
        if (mWebFilePath == null) {
            getFilesDir();
        }
        return sharedContext;
    }

    private static void getFilesDir() {
        ActorSDKApplication application = MyApplication.getInstance();
        if (application != null) {
            File filesDir = application.getFilesDir();
            if (filesDir != null) {
                mWebFilePath = filesDir.getAbsolutePath() + START_CITY_WEB_FOLDER;
            }
        }
    }

    /**
     * Returns null both when the folder path is unknown and when the named file has not been
     * unpacked yet, so callers must handle null for a missing template.
     */
    public File getTemplateFile(String resName) {
        if (!TextUtils.isEmpty(mWebFilePath)) {
            File file = new File(mWebFilePath, resName);
            if (file.exists()) {
                return file;
            }
            else {
                return null;
            }
        }
        else {
            return null;
        }
    }

    public void checkNewVersion() {

        ApiClient.init()
                .startUp()
                .compose(RxSchedulers.io_main())
                .subscribe((AppStartUpResponse r) -> {
                    // A non-zero ErrorCode ends the check without touching the stored version.
                    int code = r.ErrorCode;
                    if (code != 0) {
                        Log.e(TAG, "updateInfoOnAppStart: errorCode" + code);
                        return;
                    }
                    String frontEndPatchURL = r.getFrontEndPatchURL();
                    int frontEndPatchVersion = r.getFrontEndPatchVersion();
                    int localVersion = getWebTemplateVersion();
                    // The stored version defaults to 0, so any positive server version triggers
                    // the first download. For example, server 3 against local 2 downloads, while 2
                    // against 2 does nothing.
                    if (frontEndPatchVersion > localVersion) {
                        downloadNewZip(frontEndPatchURL, frontEndPatchVersion);
                    }
                    Log.i(TAG, "updateInfoOnAppStart: " + frontEndPatchURL + " :" + frontEndPatchVersion);
                },
                        new ErrorAction(throwable -> throwable.printStackTrace()));
    }

    private void downloadNewZip(String Url, int versionCode) {

        //实例化OkHttpclient
        OkHttpClient client = new OkHttpClient();
        //获取请求对象
        Request request = new Request.Builder().url(Url)
                .build();
        client.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {


                        // The unzip runs inside an Observable. Its result, either the version or
                        // an error, reaches updateWebTemplateVersion through the same
                        // RxSchedulers.io_main() composition used for the API call.
                        rx.Observable.create(subscriber -> {
                            if (response != null && response.isSuccessful()) {
                                ResponseBody body = response.body();
                                if (body != null) {
                                    try {
                                        boolean result = unZipAndSaveFile(body.byteStream());
                                        if (result) {
                                            // The version is emitted only after unZipAndSaveFile
                                            // returns true, so a failed download or unpack keeps
                                            // the old version and the next check tries again.
                                            subscriber.onNext(versionCode);
                                            subscriber.onCompleted();
                                            return;
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    } finally {
                                        body.close();
                                    }
                                }
                            }
                            // Every path that does not emit ends here, with an error that is only
                            // printed.
                            if (response != null) {
                                response.close();
                            }
                            subscriber.onError(new Throwable("save error"));
                        })
                                .compose(RxSchedulers.io_main())
                                .subscribe(version -> {
                                            updateWebTemplateVersion((Integer) version);
                                        },
                                        throwable -> throwable.printStackTrace());
                    }
                });

    }

    private int getWebTemplateVersion() {
        return SharedPrefsUtil.getIntegerPreference(MyApplication.getInstance(), WEB_TEMPLATE_VERSION, 0);
    }

    final void updateWebTemplateVersion(int version) {
        SharedPrefsUtil.setIntegerPreference(MyApplication.getInstance(), WEB_TEMPLATE_VERSION, version);
    }

    final boolean unZipAndSaveFile(InputStream inputStream) throws IOException {
        if (!TextUtils.isEmpty(mWebFilePath)) {
            // Files directly under the web folder are deleted before unpacking, so stale templates
            // do not survive a patch.
            File dir = new File(mWebFilePath);
            if (dir.exists()){
                for (File child : dir.listFiles()) {
                    child.delete();
                }
            }
            if (!mWebFilePath.endsWith("/")) {
                mWebFilePath += "/";
            }
            // Each entry's resolved path must start with this canonical root plus a trailing
            // separator. An entry named "../x" resolves outside it and is skipped.
            String rootPath = new File(mWebFilePath).getCanonicalPath() + File.separator;
            ZipEntry zipEntry;
            int readedBytes;
            byte[] buf = new byte[4096];
            ZipInputStream zipIn = new ZipInputStream(new BufferedInputStream(inputStream));
            try {
                //every file
                while ((zipEntry = zipIn.getNextEntry()) != null) {
                    File file = new File(mWebFilePath + zipEntry.getName());
                    // skip entries that would land outside the web folder
                    if (!file.getCanonicalPath().startsWith(rootPath)) {
                        zipIn.closeEntry();
                        continue;
                    }
                    if (!zipEntry.isDirectory()) {
                        //file
                        File parent = file.getParentFile();
                        if (!parent.exists()) {
                            parent.mkdirs();
                        }
                        //save
                        FileOutputStream fileOut = new FileOutputStream(file);
                        try {
                            // Copies the current entry in 4096-byte chunks. read returns -1 at the
                            // end of the entry, which ends the loop.
                            while ((readedBytes = zipIn.read(buf)) > 0) {
                                fileOut.write(buf, 0, readedBytes);
                            }
                        } catch (IOException e) {
                            // A failed write deletes the partial file and rethrows, so the caller
                            // records no new version.
                            file.delete();
                            throw e;
                        } finally {
                            fileOut.close();
                        }
                    } else {
                        //dir
                        file.mkdirs();
                        file.renameTo(file.getParentFile());
                    }
                    zipIn.closeEntry();
                }
            } finally {
                zipIn.close();
            }
            return true;

        }
        // No known folder path means nothing was written, which the caller treats as a failed
        // save.
        return false;
    }
}
