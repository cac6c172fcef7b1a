/*
 * Keeps a downloadable web template patch up to date in the app's private files directory and
 * applies other startup settings. requestStartUpInfo calls the startup API on the io scheduler.
 * handleStartUpResponse then runs on the main thread and starts a download only when the reported
 * patch version is higher than the one stored in preferences. The zip is extracted into a sibling
 * staging directory, which then replaces the old patch directory. Only after that is the new
 * version stored, so a failed download is tried again on a later startup.
 */
package com.belvono.starcity.cache;

import android.app.Application;
import android.text.TextUtils;

import com.belvono.starcity.MyApplication;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.response.AppStartUpResponse;
import com.belvono.starcity.ui.react.ReactPatchManager;
import com.belvono.starcity.util.AppLogger;
import com.belvono.starcity.util.PrefsStore;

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

import rx.Observable;
import rx.Subscriber;

public class WebPatchManager {

    /**
     * Appended directly to the absolute path of getFilesDir(), so it supplies both separating
     * slashes itself.
     */
    private static final String WEB_ROOT_DIR = "/StartCity/web/";
    private static final String TEMPLATE_VERSION_KEY = "template_version";

    private static final String TAG = WebPatchManager.class.getSimpleName();

    private static WebPatchManager instance;

    private static String webDirPath;

    public static WebPatchManager getInstance() {
        if (instance == null) {
            instance = new WebPatchManager();
        }

        // Each call tries again until the application and its files directory are available; until
        // then webDirPath stays null.
        if (webDirPath == null) {
            initWebDir();
        }
        return instance;
    }

    /**
     * 获取私有目录下存储补丁内容的路径
     */
    private static void initWebDir() {
        Application application = MyApplication.getInstance();
        if (application != null) {
            File file = application.getFilesDir();
            if (file != null) {
                String dirPath = file.getAbsolutePath() + WEB_ROOT_DIR;
                webDirPath = dirPath;
            }
        }
    }

    /**
     * 获取模板路径
     *
     * @param fileName 模板文件名
     */
    public File getWebFile(String fileName) {
        // Returns null when the patch directory is unknown or the file has not been extracted, so
        // callers must handle null.
        if (!TextUtils.isEmpty(webDirPath)) {
            File file = new File(webDirPath, fileName);
            if (file.exists()) {
                return file;
            }
        }
        return null;
    }

    /**
     * 链接 API 获取启动的信息
     */
    public void requestStartUpInfo() {
        // The request runs on the io scheduler and both callbacks run on the main thread; errors
        // are only printed.
        ApiClient.getService()
                .startUp()
                .compose(RxSchedulers.<AppStartUpResponse>ioMainTransformer())
                .subscribe(StartUpResponseAction.create(this),
                        new SafeErrorAction(ErrorPrintAction.getInstance()));
    }

    void handleStartUpResponse(AppStartUpResponse response) {
        int errorCode = response.ErrorCode;
        // Only ErrorCode 0 applies anything; any other code is logged and leaves every stored
        // value as it was.
        if (errorCode == 0) {
            // 模板相关信息
            String patchUrl = response.getFrontEndPatchURL();
            int version = response.getFrontEndPatchVersion();
            // With 3 stored and 5 reported, the patch is downloaded; a report of 3 or lower does
            // nothing. A version never saved reads as 0, so any positive reported version triggers
            // the first download.
            if (version > getLocalTemplateVersion()) {
                downloadPatch(patchUrl, version);
            }
            //  各分享名
            MyApplication.getInstance().mWechatName = response.getWechatName();
            MyApplication.getInstance().mWeiboName = response.getWeiboName();
            MyApplication.getInstance().mRegistNum = response.getRegisterNum();
            //  公告
            AppPreferences.getInstance().saveNoticeHintInfo(response.getAnnouncement());
            //  汇率信息
            CoinAccountManager.getInstance().setExchangeRate(response.getCurrencyTransferRates());
            //  React Native patch
            ReactPatchManager.getInstance().updatePatch(response.getReactPatchURL(), response.getReactPatchVersion());

            AppLogger.logVerbose(TAG, "updateInfoOnAppStart: " + patchUrl + " :" + version);
        } else {
            AppLogger.logVerbose(TAG, "updateInfoOnAppStart: errorCode" + errorCode);
        }
    }

    private void downloadPatch(final String patchURL, final int version) {
        Request request = new Request.Builder()
                .url(patchURL)
                .build();

        // A fresh client, without ApiClient's interceptors, cookies or headers, fetches the patch
        // URL.
        OkHttpClient client = new OkHttpClient();
        // enqueue returns at once, so the rest of the startup handling continues while the
        // download runs on OkHttp's own thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Extraction moves to the io scheduler and onSaved runs on the main thread; the
                // method references bind to this Callback instance.
                Observable.<Integer>create(subscriber -> saveResponseBody(response, version, subscriber))
                        .compose(RxSchedulers.<Integer>ioMainTransformer())
                        .subscribe(this::onSaved, Throwable::printStackTrace);
            }

            final void saveResponseBody(Response response, int version, Subscriber subscriber) {
                // 保存更新包
                try {
                    // Only a successful response with a body that unzips completely emits the
                    // version; every other path reaches onError, and the version is not saved.
                    if (response != null && response.isSuccessful()) {
                        ResponseBody body = response.body();
                        if (body != null) {
                            try {
                                boolean success = unzipPatch(body.byteStream());
                                if (success) {
                                    subscriber.onNext(version);
                                    subscriber.onCompleted();
                                    return;
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } finally {
                    // The body is closed in every case, including after a successful unzip and the
                    // early return.
                    if (response != null && response.body() != null) {
                        response.body().close();
                    }
                }
                subscriber.onError(new Throwable("save error"));
            }

            final void onSaved(Integer version) {
                // 存储Template版本号
                saveTemplateVersion(version);
            }
        });
    }


    private int getLocalTemplateVersion() {
        return PrefsStore.getInt(MyApplication.getInstance(), TEMPLATE_VERSION_KEY, 0);
    }

    private void saveTemplateVersion(int version) {
        PrefsStore.putInt(MyApplication.getInstance(), TEMPLATE_VERSION_KEY, version);
    }

    /**
     * 解压补丁文件
     */
    private boolean unzipPatch(InputStream inputStream) throws IOException {
        // When the directory is unknown, nothing is written and false is returned.
        if (!TextUtils.isEmpty(webDirPath)) {
            if (!webDirPath.endsWith("/")) {
                webDirPath += "/";
            }
            File file = new File(webDirPath);
            // 先解压到临时目录，全部解压完成后再替换旧补丁
            File stagingDir = new File(file.getParentFile(), file.getName() + "_tmp");
            // Clears anything left behind by an earlier interrupted extraction before the
            // directory is reused.
            deleteRecursively(stagingDir);
            stagingDir.mkdirs();
            String stagingPath = stagingDir.getAbsolutePath() + "/";
            BufferedInputStream bis;
            FileOutputStream fos;

            byte[] buffer = new byte[0x1000];
            bis = new BufferedInputStream(inputStream);
            ZipInputStream zis = new ZipInputStream(bis);
            ZipEntry zipEntry;
            // A separator is appended to the canonical root so that a sibling such as web_tmp2
            // cannot pass the prefix test below.
            String rootPath = stagingDir.getCanonicalPath() + File.separator;

            try {
                while ((zipEntry = zis.getNextEntry()) != null) {
                    File outFile = new File(stagingPath + zipEntry.getName());
                    // 跳过解压目标在补丁目录之外的条目
                    if (!outFile.getCanonicalPath().startsWith(rootPath)) {
                        zis.closeEntry();
                        continue;
                    }
                    if (!zipEntry.isDirectory()) {
                        File out = outFile.getParentFile();
                        // Parent directories are created on demand, since a file entry can arrive
                        // without its directory entry.
                        if (!out.exists()) {
                            out.mkdirs();
                        }
                        fos = new FileOutputStream(outFile);
                        try {
                            int bytesRead;
                            // Copies the entry in 4096-byte chunks until read signals the end of
                            // this entry.
                            while ((bytesRead = zis.read(buffer)) > 0) {
                                fos.write(buffer, 0, bytesRead);
                            }
                        } finally {
                            fos.close();
                        }
                    } else {
                        outFile.mkdirs();
                        outFile.renameTo(outFile.getParentFile());
                    }
                    zis.closeEntry();
                }
            } finally {
                zis.close();
            }
            // The old patch is removed only after every entry has been written; an IOException
            // during extraction propagates before this point and leaves the old patch in place.
            if (file.exists()) {
                deleteRecursively(file);
            }
            // The rename result becomes the method's result, and false makes the caller report a
            // save error.
            return stagingDir.renameTo(file);
        }
        return false;
    }

    /**
     * Deletes depth-first because File.delete fails on a non-empty directory; a target that does
     * not exist lists as null and its delete does nothing.
     */
    private static void deleteRecursively(File target) {
        File[] children = target.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        target.delete();
    }
}
