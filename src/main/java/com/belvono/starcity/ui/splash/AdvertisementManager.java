/*
 * Fetches the splash-screen ad list, keeps it as saved JSON plus one picture file per ad, and
 * picks an ad to display. init builds the one shared instance and runs setUp, which reloads the
 * saved JSON and hooks app foreground/background changes and network events to requestIfStale.
 * requestAds hands replies to handleResponse, which stores a changed list, deletes stale pictures
 * and starts downloadMissingPics. Each download runs fetchUrl and saveResponse on an IO thread,
 * and failures batch into one retry 60 s later. getAdToShow returns the first usable cached ad
 * whose display interval since markShown has passed.
 */
package com.belvono.starcity.ui.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.cache.FileCache;
import com.belvono.starcity.model.AdvertisementData;
import com.belvono.starcity.model.request.AdvertisementRequest;
import com.belvono.starcity.model.response.AdvertisementResponse;
import com.belvono.starcity.receiver.NetworkChangeReceiver;
import com.belvono.starcity.util.AppLifecycleMonitor;
import com.belvono.starcity.util.AppLogger;
import com.belvono.starcity.util.UrlHelper;
import com.belvono.starcity.util.analytics.StatisticsHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AdvertisementManager {

    /**
     * The single shared instance, created by init. getInstance relies on init having run first,
     * and its assert only fires when assertions are enabled.
     */
    private static AdvertisementManager instance;

    private Context context;
    private final String TAG = AdvertisementManager.class.getName();

    private FileCache fileCache;
    /**
     * Maps an ad Id to the time markShown last recorded for it. It is held only in memory, and
     * setUp replaces it with an empty map on every init call.
     */
    private SparseArray<Date> displayTimes;
    private OkHttpClient httpClient;
    /**
     * The current ad list, taken from the saved JSON in setUp or from the latest server reply that
     * differs from it; it stays null until one of those succeeds.
     */
    private AdvertisementResponse response;
    /**
     * Set only after a successful response; while it is null, requestIfStale requests at once.
     */
    private Date lastRequestTime;

    /**
     * The serialized form of response; handleResponse compares each new reply's JSON against it to
     * detect a change.
     */
    private String cachedJson;

    /**
     * Prevents overlapping requests. It is cleared on success, on error, and when starting the
     * request throws.
     */
    private boolean requesting = false;
    /**
     * Lets downloadMissingPics skip the file scan once every picture of the current list was
     * found; it is reset whenever a new list arrives.
     */
    private boolean allPicsCached = false;
    private boolean retryScheduled = false; // 下载失败时, 是否已计划下次重试
    /**
     * The number of retries onRequestError has made. After 3 retries the next error resets it to 0
     * without retrying, and a success does not reset it.
     */
    private int retryCount;


    private AdvertisementManager(Context context) {
        this.context = context;
    }

    /**
     * Creates the instance on the first call only, but runs setUp on every call. Each call
     * therefore passes a new lifecycle listener and recreates the cache, HTTP client and
     * display-time map. setUp errors are reported, not thrown.
     */
    public static AdvertisementManager init(Context context) {
        if (instance == null) {
            instance = new AdvertisementManager(context);
        }
        try {
            instance.setUp();
        } catch (Throwable e) {
            StatisticsHelper.reportError(context, e);
        }
        return instance;
    }

    public static AdvertisementManager getInstance() {
        assert instance != null;
        return instance;
    }

    private void setUp() {
        // Both the foreground and the background transition go through requestIfStale, so they
        // start a request only when none succeeded in the last half hour.
        AppLifecycleMonitor.getInstance().addListener(new AppLifecycleMonitor.AppForegroundListener() {
            @Override
            public void onBecameForeground() {
                requestIfStale();
            }

            @Override
            public void onBecameBackground() {
                requestIfStale();
            }
        });

        displayTimes = new SparseArray<>();
        fileCache = FileCache.create(context, "advertisement");
        httpClient = new OkHttpClient.Builder()
                .build();

        // Guarded because setUp runs again on every init call while the same instance stays
        // subscribed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Restores the last saved list so getValidAdvertisement can answer before any network
        // reply; Gson rebuilds response from the JSON that handleResponse wrote.
        cachedJson = loadJson();
        if (cachedJson != null) {
            Gson gson = new Gson();
            response = gson.fromJson(cachedJson, AdvertisementResponse.class);
        }
    }

    /**
     * 广播接收到网络状态发生变化
     */
    @Subscribe
    public void onEvent(NetworkChangeReceiver.NetworkStateChangedEvent event) {
        // Any state but disconnected refreshes and fills missing pictures; downloadMissingPics tests
        // the same value.
        if (NetworkChangeReceiver.getState() != NetworkChangeReceiver.STATE_DISCONNECTED) {
            // Errors are reported here rather than propagated back to the EventBus poster.
            try {
                requestIfStale();
                downloadMissingPics();
            } catch (Throwable e) {
                StatisticsHelper.reportError(context, e);
            }
        }
    }

    /**
     * 网络请求并处理
     */
    private void requestAds() {
        try {
            // Only one request runs at a time; a call made while one is in flight is dropped, not
            // queued.
            if (!requesting) {
                requesting = true;

                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                // The request carries the current screen width and height in pixels.
                AdvertisementRequest request = new AdvertisementRequest(metrics.widthPixels, metrics.heightPixels);
                // Replies go to handleResponse, and errors go to onRequestError wrapped in
                // SafeErrorAction.
                ApiClient.getService().recentAds(request)
                        .compose(RxSchedulers.ioMainTransformer())
                        .subscribe(
                                this::handleResponse,
                                new SafeErrorAction(this::onRequestError)
                        );
            }
        } catch (Throwable e) {
            // Reset so that a later trigger can try again when building or subscribing threw.
            requesting = false;
            StatisticsHelper.reportError(context, e);
        }
    }

    /**
     * 处理广告信息
     */
    private void handleResponse(AdvertisementResponse response) {
        // Comparing serialized JSON rather than objects catches a change in any field; equal JSON
        // keeps the current list, its pictures and allPicsCached as they are.
        Gson gson = new Gson();
        String json = gson.toJson(response);
        AppLogger.logVerbose(TAG, json);
        if (cachedJson == null || !cachedJson.equals(json)) {
            cachedJson = json;
            // The old list is kept only long enough for removeOldPics to delete pictures the new
            // list no longer needs.
            AdvertisementResponse oldResponse = this.response;
            this.response = response;
            allPicsCached = false;
            saveJson(json);
            removeOldPics(oldResponse, response);
        }

        // Runs even when nothing changed, to fill in pictures whose earlier downloads failed.
        downloadMissingPics();
        // Stamped only here, so a failed request leaves requestIfStale free to try again on the
        // next trigger.
        lastRequestTime = new Date();
        requesting = false;
    }

    private void onRequestError(Throwable e) {
        requesting = false;
        // Example: the first failure sees 0, retries, and sets the count to 1. The fourth failure
        // in the chain sees 3, stops retrying and resets the count to 0. requesting was cleared
        // just before, so requestAds does not drop the retry.
        if (retryCount < 3) {
            retryCount++;
            requestAds();
        } else {
            retryCount = 0;
        }
    }

    /**
     * 从 response 缓存队列中找到有效的广告
     * @return null 或 AdvertisementData
     */
    public AdvertisementData getValidAdvertisement() {
        try {
            // Returns the first ad in list order that is not outdated, is valid, is a picture ad
            // and has a cache file; later matches are ignored. Any error is reported and yields
            // null.
            if (response != null && response.Ads != null && response.Ads.size() >= 1) {
                for (AdvertisementData adData : response.Ads) {
                    if (adData.isOutdated()) // 广告过期
                        continue;
                    if (!adData.isValid()) // 验证下是否有效
                        continue;
                    if (!adData.isPicAd()) // 验证下是否为图片广告
                        continue;
                    // This only checks that the cache hands back a file; unlike getCachedPicPath,
                    // it does not check that the file exists.
                    if (hasCachedPic(adData)) // 验证图片是否已缓存
                        return adData;
                }
            }
        } catch (Throwable e) {
            StatisticsHelper.reportError(context, e);
            assert false;
        }
        return null;
    }

    /**
     * 可以用于显示的广告, 如果有的话
     * @return null 或者可以用于显示的广告
     */
    public AdvertisementData getAdToShow() {
        Long now = (new Date()).getTime();
        // Only the first usable ad is considered; if it was shown too recently, the result is null
        // even when a later ad would qualify.
        AdvertisementData ad = getValidAdvertisement();
        if (ad != null) {
            Date adDate = displayTimes.get(ad.Id);
            // DisplayInterval counts seconds. Example: with an interval of 600 and a last showing
            // 5 minutes ago, 300000 ms is not above 600000 ms, so the method returns null.
            if (adDate == null || (now - adDate.getTime()) > ad.DisplayInterval * 1000) {
                return ad;
            }
        }
        return null;
    }

    /**
     * 标记广告已经展现过了
     */
    public void markShown(Integer id) {
        // Overwrites any earlier time for the same Id; getAdToShow measures the interval from this
        // time.
        displayTimes.put(id,  new Date());
    }

    /**
     * 获取广告图片的本地缓存地址
     */
    public String getCachedPicPath(AdvertisementData ad) {
        // Returns the absolute path only when the ad has a picture URL and the file named by its
        // upper-case MD5 exists. Otherwise it returns null, including after an error.
        String filePath = null;
        try {
            if (!TextUtils.isEmpty(ad.getPicUrl())) {
                String md5 = UrlHelper.md5Upper(ad.getPicUrl());
                File file = fileCache.getFile(md5);
                if (file != null && file.exists())
                    filePath = file.getAbsolutePath();
            }
        } catch (Throwable e) {
            StatisticsHelper.reportError(context, e);
            assert false;
        }
        return filePath;
    }

    private void requestIfStale() {
        if (lastRequestTime == null) {
            requestAds();
        } else {
            // Example: a last request 40 minutes ago falls before the half-hour mark, so a new
            // request runs; one made 20 minutes ago does not trigger a request.
            long halfHourAgo = (new Date()).getTime() - 30 * 60 * 1000; // 30 min
            if (lastRequestTime.getTime() < halfHourAgo)
                requestAds();
        }
    }

    /**
     * 对比当前缓存文件, 下载还未缓存的广告图
     */
    private void downloadMissingPics() {
        try {
            if (response != null) {
                // Same state test as onEvent: no picture downloads while disconnected.
                if (NetworkChangeReceiver.getState() == NetworkChangeReceiver.STATE_DISCONNECTED)
                    return;
                // cachedAll stays true only if every ad's file is found; in that case
                // allPicsCached skips later scans until a new list arrives.
                boolean cachedAll = true;
                if (!allPicsCached) {
                    List<AdvertisementData> ads = response.Ads;
                    // A null Ads list throws here, and the catch below reports it.
                    for (AdvertisementData ad : ads) {
                        String md5 = UrlHelper.md5Upper(ad.getPicUrl());
                        File file = fileCache.getFile(md5);
                        // A download starts for each missing file without waiting. allPicsCached
                        // stays false, so the next call scans the list again.
                        if (file == null) {
                            cachedAll = false;
                            downloadPic(ad.getPicUrl());
                        }
                    }
                    if (cachedAll)
                        allPicsCached = true;
                }
            }
        } catch (Throwable e) {
            StatisticsHelper.reportError(context, e);
        }
    }

    /**
     * 下载并缓存广告图片
     */
    private void downloadPic(String url) {
        if (url != null) {
            final String md5 = UrlHelper.md5Upper(url);
            // fetchUrl and saveResponse both run on an IO thread, and the result is delivered on
            // the main thread; any failure goes to scheduleRetry.
            Observable.create(subscriber -> fetchUrl(url, subscriber))
                    .subscribeOn(Schedulers.io())
                    .map(response -> {
                        File saved = saveResponse(md5, (Response) response);
                        // Turning a null save into an exception routes write failures down the
                        // same retry path as network failures.
                        if (saved == null) {
                            throw new IllegalStateException("error");
                        }
                        return saved;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        file -> AppLogger.logVerbose(TAG, "ad picture cached: " + file),
                        this::scheduleRetry
                    );
        }
    }

    /**
     * Emits the open response only for a 2xx status; otherwise it closes the body and signals an
     * error. saveResponse reads the emitted body and closes its stream.
     */
    private void fetchUrl(String url, Subscriber subscriber) {
        try {
            Request httpRequest = new Request.Builder()
                    .url(url).build();
            Response httpResponse = httpClient.newCall(httpRequest).execute();
            if (httpResponse != null && httpResponse.isSuccessful()) {
                subscriber.onNext(httpResponse);
                subscriber.onCompleted();
            } else {
                if (httpResponse != null && httpResponse.body() != null) {
                    httpResponse.body().close();
                }
                subscriber.onError(new Exception("error"));
            }
        } catch (Throwable e) {
            subscriber.onError(new Exception("error"));
        }
    }

    /**
     * 保存网络请求图片
     * @return 文件 或者 null
     */
    private File saveResponse(String md5, Response response) {
        InputStream is = null;
        // Copies the body in 4096-byte chunks into the cache file named by the MD5. On IOException
        // it deletes the partial file and returns null; both streams are closed either way.
        byte[] buf = new byte[4096];
        int len;
        FileOutputStream fos = null;
        File file = null;
        try {
            is = response.body().byteStream();
            // The file is named by the same upper-case MD5 that hasCachedPic and getCachedPicPath
            // look up.
            file = fileCache.createFile(md5);
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            deleteFile(file);
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                Log.e(TAG, e.toString());
            }
        }
        return null;
    }

    private void deleteFile(File file) {
        if (file != null)
            fileCache.deleteFile(file);
    }

    /**
     * 下载时出现错误, 计划下次重新尝试全部
     */
    private void scheduleRetry(Throwable e) {
        // Several failed downloads in one pass collapse into a single rescan, posted on the main
        // looper after on_retry_failure_delay.
        if (retryScheduled == false) {
            retryScheduled = true;
            // for post delayed run
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.postDelayed(() -> resumeRetry(), on_retry_failure_delay);
        }
    }

    /**
     * The flag is cleared after the rescan returns, so failures of the downloads it starts, which
     * are delivered later on the main thread, can schedule another retry.
     */
    final void resumeRetry() {
        downloadMissingPics();
        retryScheduled = false;
    }

    private void removeOldPics(AdvertisementResponse oldResponse, AdvertisementResponse newResponse) {
        if (oldResponse != null) {
            List<AdvertisementData> oldAds = oldResponse.Ads;
            if (oldAds != null) {
                for (AdvertisementData oldData : oldAds) {
                    // Deletes an old ad's picture when the ad is outdated, when the new list is
                    // missing or lacks it by equals, or when adUpdated reports that it changed in
                    // the new list.
                    if (oldData.isOutdated() || newResponse == null
                            || newResponse.Ads == null
                            || !newResponse.Ads.contains(oldData)
                            || oldData.adUpdated(newResponse.Ads)) {
                        String md5 = UrlHelper.md5Upper(oldData.getPicUrl());
                        fileCache.removeFile(md5);
                    }
                }
            }
        }
    }

    private void saveJson(String json) {
        if (json != null) {
            // The third argument is 30 days expressed in seconds, which is 2,592,000.
            int oneMonth = 30 * 24 * 60 * 60; // 保存 1 个月
            fileCache.saveText("advertisement_info.json", json, oneMonth);
        }
    }

    private String loadJson() {
        // Reads the same file name that saveJson writes; setUp treats a null result as no saved
        // list.
        return fileCache.readText("advertisement_info.json");
    }

    private boolean hasCachedPic(AdvertisementData adData) {
        String md5 = UrlHelper.md5Upper(adData.getPicUrl());
        File file = fileCache.getFile(md5);
        return file != null;
    }

    /**
     * The wait in milliseconds between a failed picture download and the rescan, as postDelayed
     * expects.
     */
    private static final long on_retry_failure_delay = 60 * 1000; // 60 s
}
