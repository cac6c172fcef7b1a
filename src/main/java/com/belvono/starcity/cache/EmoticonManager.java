/*
 * Keeps the user's emoticon state on the device: a map from emoticon id to a local file path, the
 * packs the user saved, the packs already unpacked locally, and the collected emoticons. Each of
 * these is stored as JSON in PrefsStore and read back once, when the singleton is first built.
 * Server lists arrive through fetchUserData, replace the in-memory lists and are saved. Anything
 * without a local file is then fetched, single images through EmoticonDownloader and pack zips
 * through PackDownloader. Those OkHttp callbacks write files on a two-thread pool, then return to
 * the main thread to record results, save the path map and local pack list, and notify listeners.
 */
package com.belvono.starcity.cache;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvono.starcity.MyApplication;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.Emoticon;
import com.belvono.starcity.model.EmoticonPack;
import com.belvono.starcity.model.request.EmoticonPackInfoRequest;
import com.belvono.starcity.model.response.EmoticonPackInfoResponse;
import com.belvono.starcity.model.response.EmoticonResponse;
import com.belvono.starcity.model.response.UserEmoticonCollectedResponse;
import com.belvono.starcity.model.response.UserEmoticonPackResponse;
import com.belvono.starcity.ui.emoticon.listener.EmoticonListener;
import com.belvono.starcity.util.AppLogger;
import com.belvono.starcity.util.PrefsStore;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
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
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EmoticonManager {

    /**
     * Preference keys for the four JSON stores; restoreState reads and the save methods write
     * under the same keys, so renaming one leaves earlier saved data unread.
     */
    private static final String pathInfoKey = "emoticon_path_info";
    private static final String userPackKey = "user_emoticon_pack";
    private static final String localPackKey = "local_cached_emoticon_pack";
    private static final String collectedKey = "user_collected_emoticon";
    /**
     * Passed to Context.getDir, so files live in an app-private directory that Android creates if
     * it is absent.
     */
    private static final String emoticonDirName = "emoticon";

    /**
     * Set lazily in getInstance and never cleared.
     */
    private static EmoticonManager instance = null;

    SparseArray<String> emoticonPaths;  // 表情id到本地文件路径的映射
    List<EmoticonPack> localCachedPacks;  // 本地已下载过的分组
    private List<EmoticonPack> userEmoticonPacks;  // 用户上次存储的分组
    private List<Emoticon> collectedEmoticons;  // 用户收藏的表情
    // 下载监听器
    private Set<DownloadListener> downloadListeners = new HashSet<>();
    // 数据更新监听器
    private Set<UpdateListener> updateListeners = new HashSet<>();

    /**
     * Group ids of packs between startPackDownload and finishPackDownload; each start adds one
     * entry and each finish removes one occurrence, so a pack started twice stays listed until it
     * has finished twice.
     */
    private List<Integer> downloadingGroupIds = new ArrayList<>();
    /**
     * One shared OkHttp client for image and zip downloads; its enqueue callbacks run on OkHttp's
     * dispatcher threads, not the main thread.
     */
    private OkHttpClient httpClient = new OkHttpClient();
    // 异步下载表情的线程池
    ExecutorService downloadExecutor = Executors.newFixedThreadPool(2);

    // 存放表情的文件目录
    private String emoticonDir;

    /**
     * Only resolves the directory; the saved lists are loaded by restoreState from getInstance, so
     * the collection fields are null between those two calls.
     */
    private EmoticonManager() {
        initEmoticonDir();
    }

    /**
     * The first call builds the instance and restores saved state; later calls return the same
     * object.
     */
    public static EmoticonManager getInstance() {
        if (instance == null) {
            instance = new EmoticonManager();
            instance.restoreState();
        }
        return instance;
    }

    /**
     * Loads each of the four stores from preferences; an absent or empty string yields a new empty
     * collection, so an empty store never leaves a field null.
     */
    private void restoreState() {
        String emoticonPathsInfo = PrefsStore.getString(MyApplication.getInstance(), pathInfoKey);
        if (!TextUtils.isEmpty(emoticonPathsInfo)) {
            emoticonPaths = new Gson().fromJson(emoticonPathsInfo, new TypeToken<SparseArray<String>>() {
            }.getType());
        } else {
            emoticonPaths = new SparseArray<>();
        }

        String userPacks = PrefsStore.getString(MyApplication.getInstance(), userPackKey);
        if (!TextUtils.isEmpty(userPacks)) {
            userEmoticonPacks = new Gson().fromJson(userPacks, new TypeToken<List<EmoticonPack>>() {
            }.getType());
        } else {
            userEmoticonPacks = new ArrayList<>();
        }

        String collectedEmoticons = PrefsStore.getString(MyApplication.getInstance(), collectedKey);
        if (!TextUtils.isEmpty(collectedEmoticons)) {
            this.collectedEmoticons = new Gson().fromJson(collectedEmoticons, new TypeToken<List<Emoticon>>() {
            }.getType());
        } else {
            this.collectedEmoticons = new ArrayList<>();
        }

        String localPacks = PrefsStore.getString(MyApplication.getInstance(), localPackKey);
        if (!TextUtils.isEmpty(localPacks)) {
            localCachedPacks = new Gson().fromJson(localPacks, new TypeToken<List<EmoticonPack>>() {
            }.getType());
        } else {
            localCachedPacks = new ArrayList<>();
        }
    }

    /**
     * getDir creates the directory if needed; the absolute path is kept without a trailing slash,
     * which the save and unzip methods append on first use.
     */
    private void initEmoticonDir() {
        File dir = MyApplication.getInstance().getDir(emoticonDirName, Context.MODE_PRIVATE);
        emoticonDir = dir.getAbsolutePath();
    }

    /**
     * Sends two independent requests; each success replaces its list, saves it and starts
     * downloading what is missing, while errors are swallowed so the state loaded from preferences
     * stays in place.
     */
    public void fetchUserData() {
        ApiClient.getService().getUserEmoticonCollected()
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(resp -> onCollectedResponse(resp),
                        new SafeErrorAction(EmoticonManager::ignoreError));

        ApiClient.getService().getUserEmoticonPacks()
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(resp -> onPackResponse(resp),
                        new SafeErrorAction(EmoticonManager::ignorePackError));
    }

    /**
     * Only ErrorCode 0 with a non-null list replaces the collection; an empty list is accepted and
     * clears it.
     */
    private void onCollectedResponse(UserEmoticonCollectedResponse response) {
        if ((0 == response.ErrorCode) && (null != response.CollectedEmotion)) {
            setCollectedEmoticons(response.CollectedEmotion);
        }
    }

    static void ignoreError(Throwable throwable) {
        // Ignore collected emoticon fetch error
    }

    /**
     * Same rule as onCollectedResponse: ErrorCode 0 and non-null GroupDatas replace the saved
     * packs, even when the list is empty.
     */
    private void onPackResponse(UserEmoticonPackResponse response) {
        if ((0 == response.ErrorCode) && (null != response.GroupDatas)) {
            setUserEmoticonPacks(response.GroupDatas);
        }
    }

    private static void ignorePackError(Throwable throwable) {
        // Ignore emoticon pack fetch error
    }

    /**
     * Returns the field itself, so changes made by a caller are shared with the manager but are
     * not written to preferences until the next save.
     */
    public List<Emoticon> getCollectedEmoticons() {
        return collectedEmoticons;
    }

    public List<EmoticonPack> getUserEmoticonPacks() {
        return userEmoticonPacks;
    }

    /**
     * 保存新列表，并下载相关表情
     */
    private void setCollectedEmoticons(List<Emoticon> collectedEmoticons) {
        this.collectedEmoticons = collectedEmoticons;
        saveCollectedEmoticons();
        // Checks every item against emoticonPaths, not only new ones, so a collected emoticon
        // whose file was never saved is tried again on each sync.
        downloadMissingEmoticons(collectedEmoticons);
    }

    /**
     * 保存新列表，并下载相关分组
     */
    private void setUserEmoticonPacks(List<EmoticonPack> userEmoticonPacks) {
        this.userEmoticonPacks = userEmoticonPacks;
        saveUserPacks();
        // Packs are matched against localCachedPacks with List.contains, so EmoticonPack.equals
        // decides which packs count as already present.
        downloadMissingPacks(userEmoticonPacks);
    }

    /**
     * 检测并下载本地缺失的收藏表情
     *
     * @param emoticons 收藏表情
     */
    private void downloadMissingEmoticons(List<Emoticon> emoticons) {
        // 下载本地没有的表情
        Observable.from(emoticons).subscribeOn(Schedulers.io())
                .filter(this::isEmoticonMissing)
                .forEach(this::downloadEmoticon);
    }

    /**
     * 判断某个表情是否在本地缺失
     *
     * @param emoticon 表情
     * @return boolean
     */
    private Boolean isEmoticonMissing(Emoticon emoticon) {
        // An id with no entry, or an empty path string, counts as missing; a recorded path is not
        // checked against the file system.
        return TextUtils.isEmpty(emoticonPaths.get((emoticon.Id)));
    }

    /**
     * 从网络下载一个单独的表情
     *
     * @param emoticon 客户端模型对象
     */
    void downloadEmoticon(Emoticon emoticon) {
        // Passes no listener, so success only records and saves the path and a failure produces no
        // callback.
        downloadEmoticonImage(emoticon, null);
    }

    /**
     * 下载用户分组中本地缺失的分组
     */
    private void downloadMissingPacks(List<EmoticonPack> userPacks) {
        // 下载服务器存在但是本地没有的分组
        Observable.from(userPacks).subscribeOn(Schedulers.io())
                .filter(this::isLocalPackMissing)
                .forEach(this::downloadPackZip);
    }

    /**
     * 判断分组是否在本地缺失
     *
     * @param pack 分组
     * @return boolean
     */
    public boolean isLocalPackMissing(EmoticonPack pack) {
        // Uses EmoticonPack.equals through List.contains; a pack counts as local once
        // PackDownloader has added it after a successful unzip.
        return !localCachedPacks.contains(pack);
    }

    /**
     * Saves the pack list first, then tells each UpdateListener; used after local changes to
     * userEmoticonPacks, while replacement from the server in setUserEmoticonPacks saves without
     * notifying.
     */
    private void notifyEmoticonPackUpdated() {
        saveUserPacks();
        for (UpdateListener listener : updateListeners) {
            listener.emoticonPackUpdated();
        }
    }

    /**
     * Same pattern for collected emoticons; setCollectedEmoticons saves without calling this.
     */
    private void notifyCollectedUpdated() {
        saveCollectedEmoticons();
        for (UpdateListener listener : updateListeners) {
            listener.collectedEmoticonUpdated();
        }
    }

    /**
     * Marks the group as downloading and notifies listeners, asks the server for pack info, then
     * addUserPack either downloads the zip or finishes; error responses and request failures call
     * finishPackDownload to release the group id. A null pack does nothing.
     */
    public void downloadPack(EmoticonPack pack) {
        if (null != pack) {
            startPackDownload(pack);
            ApiClient.getService().downloadEmoticonPack(new EmoticonPackInfoRequest(pack.GroupId))
                    .compose(RxSchedulers.ioMainTransformer())
                    .subscribe(resp -> onPackInfoResponse(pack, resp),
                            new SafeErrorAction(error -> onPackInfoError(pack, error)));
        }
    }

    /**
     * Success adds the server's copy in response.Data, not the argument, to the user packs;
     * otherwise the argument pack is released from the downloading set.
     */
    void onPackInfoResponse(EmoticonPack pack, EmoticonPackInfoResponse response) {
        if (0 == response.ErrorCode && null != response.Data) {
            addUserPack(response.Data);
        } else {
            finishPackDownload(pack);
        }
    }

    private void onPackInfoError(EmoticonPack pack, Throwable throwable) {
        finishPackDownload(pack);
    }

    /**
     * 用户保存一个分组
     *
     * @param pack 分组
     */
    private void addUserPack(EmoticonPack pack) {
        // Removing and then inserting at 0 moves an already saved pack to the front instead of
        // duplicating it; for example [A, B, C] with B added gives [B, A, C].
        if (userEmoticonPacks.contains(pack)) {
            int idx = userEmoticonPacks.indexOf(pack);
            userEmoticonPacks.remove(idx);
        }
        userEmoticonPacks.add(0, pack);
        notifyEmoticonPackUpdated();

        // if local cached packs missing this pack, download from url
        if (isLocalPackMissing(pack)) {
            downloadPackZip(pack);
        } else {
            finishPackDownload(pack);
        }
    }

    /**
     * 仅删除缓存中的分组，不删除本地文件
     *
     * @param pack 分组
     */
    public void removeUserPack(EmoticonPack pack) {
        // Files and localCachedPacks are kept, so adding this pack again skips the zip download.
        userEmoticonPacks.remove(pack);
        notifyEmoticonPackUpdated();
    }

    /**
     * 判断某个表情是否已经被用户收藏
     *
     * @param emoticonId 表情Id
     * @return boolean
     */
    public boolean isEmoticonCollected(int emoticonId) {
        // Compares ids rather than using equals, so it matches even when the Emoticon objects are
        // different instances.
        for (Emoticon emoticon : collectedEmoticons) {
            if (emoticon.Id == emoticonId) {
                return true;
            }
        }
        return false;
    }

    /**
     * 收藏一个表情，如果路径缺失则下载
     *
     * @param emoticon 表情
     */
    public void collectEmoticon(Emoticon emoticon) {
        // Removing and then appending moves an already collected emoticon to the end; for example
        // [1, 2, 3] with 2 collected again gives [1, 3, 2], provided equals matches.
        if (collectedEmoticons.contains(emoticon)) {
            collectedEmoticons.remove(emoticon);
        }
        collectedEmoticons.add(emoticon);
        notifyCollectedUpdated();

        // Fetches the image only when no path is recorded, and with no listener.
        if (TextUtils.isEmpty(emoticonPaths.get((emoticon.Id)))) {
            downloadEmoticonImage(emoticon, null);
        }
    }

    /**
     * 从收藏列表中删除
     *
     * @param items 表情
     */
    public void uncollectEmoticons(List<Emoticon> items) {
        // removeAll relies on Emoticon.equals; items not in the list are ignored, and listeners
        // are notified either way.
        collectedEmoticons.removeAll(items);
        notifyCollectedUpdated();
    }

    /**
     * 异步下载分组zip包，在后台线程池解压，
     * 完成后在ui线程更新本地分组列表并回调
     */
    final void downloadPackZip(EmoticonPack pack) {
        // A null or empty ZipUrl starts nothing.
        if (!TextUtils.isEmpty(pack.ZipUrl)) {
            Request request = new Request.Builder().url(pack.ZipUrl).build();
            Call call = httpClient.newCall(request);
            // PackDownloader receives the response on OkHttp's thread and hands the unzipping to
            // downloadExecutor.
            call.enqueue(new PackDownloader(this, pack));
        }
    }

    /**
     * 获取表情的本地路径
     * 本地已有则直接回调，否则先请求表情信息，再下载表情后回调
     *
     * @param id       表情ID
     * @param listener 下载回调
     */
    public void loadEmoticonPath(int id, EmoticonListener listener) {
        // onRefresh fires first in both branches; then onSearch gets the path, either straight
        // from the cache or after the info request and the image download, and onLoadMore reports
        // request or download failures.
        listener.onRefresh();
        if (!TextUtils.isEmpty(emoticonPaths.get((id)))) {
            listener.onSearch(emoticonPaths.get((id)));
        } else {
            ApiClient.getService().getEmoticonInfo(id)
                    .compose(RxSchedulers.ioMainTransformer())
                    .subscribe(resp -> onEmoticonInfoResponse(listener, resp),
                            new SafeErrorAction(error -> onEmoticonInfoError(listener, error)));
        }
    }

    private void onEmoticonInfoResponse(EmoticonListener listener, EmoticonResponse response) {
        // The image is saved under the id from response.ImageData, and EmoticonDownloader passes
        // that id back to look up the saved path.
        if (0 == response.ErrorCode && null != response.ImageData) {
            downloadEmoticonImage(response.ImageData, listener);
        } else {
            // error
            listener.onLoadMore();
        }
    }

    private static void onEmoticonInfoError(EmoticonListener listener, Throwable throwable) {
        listener.onLoadMore();
    }

    /**
     * Returns false for a null pack or a null list instead of throwing.
     */
    public boolean containsUserPack(EmoticonPack pack) {
        return (null != pack) && (null != userEmoticonPacks) && userEmoticonPacks.contains(pack);
    }

    public boolean isPackDownloading(EmoticonPack pack) {
        // Compares by group id, so a different EmoticonPack object with the same GroupId also
        // counts as downloading.
        return (null != pack) && downloadingGroupIds.contains(pack.GroupId);
    }

    /**
     * 下载表情
     *
     * @param emoticon 表情bean
     * @param listener 表情回调
     */
    private void downloadEmoticonImage(Emoticon emoticon, EmoticonListener listener) {
        // Requires both a Url object and a non-empty URL string; otherwise no request is made.
        if (null != emoticon.Url && !TextUtils.isEmpty(emoticon.Url.URL)) {
            Request request = new Request.Builder().url(emoticon.Url.URL).build();
            Call call = httpClient.newCall(request);
            call.enqueue(new EmoticonDownloader(this, emoticon, listener));
        }
    }

    /**
     * 简单缓存data到内存
     *
     * @param id 表情id
     * @param  path 表情path
     */
    private synchronized void cacheEmoticonPath(int id, String path) {
        // Synchronized together with the save methods, so a put from a pool thread cannot run
        // while savePathInfo is serializing the map.
        if (null != emoticonPaths) {
            emoticonPaths.put(id, path);
        }
    }

    /**
     * 保存下载的图片流到本地文件
     *
     * @param  in 网络流
     * @param  emoticon 保存目标表情
     */
    private boolean saveEmoticonStream(InputStream in, Emoticon emoticon) throws IOException {
        // Appends the separator once, so the paths built by concatenation below come out as
        // directory/name.
        if (!emoticonDir.endsWith("/")) {
            emoticonDir = emoticonDir + "/";
        }
        FileOutputStream out;
        byte[] buffer = new byte[4096];
        int len;
        // The file name is the id plus Format, for example id 42 with Format gif gives 42.gif;
        // downloading the same emoticon again overwrites that file.
        File file = new File(emoticonDir + emoticon.Id + "." + emoticon.Url.Format);
        // 拒绝会写到表情目录之外的路径
        if (!file.getCanonicalPath().startsWith(new File(emoticonDir).getCanonicalPath() + File.separator)) {
            // A false return makes emitEmoticon report an error instead of a path.
            return false;
        }
        out = new FileOutputStream(file);
        try {
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        } finally {
            out.close();
        }
        AppLogger.logVerbose("download", file.getName() + "::::" + emoticon.Id + "::::" + file.getAbsolutePath());
        // The path is cached only after the file is fully written and closed; if writing throws,
        // no path is recorded.
        cacheEmoticonPath(emoticon.Id, file.getAbsolutePath());
        return true;
    }

    /**
     * 解压下载的zip包
     *
     * @param  stream 网络流
     */
    private boolean unzipPackStream(InputStream stream) throws IOException {
        if (!emoticonDir.endsWith("/")) {
            emoticonDir = emoticonDir + "/";
        }
        FileOutputStream fout;
        byte[] buffer = new byte[4096];
        int len;
        // Closing this stream in the finally block also closes the response body stream it wraps.
        ZipInputStream in = new ZipInputStream(new BufferedInputStream(stream));
        try {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                String fileName;
                // Directory entries write nothing; folders for nested files are created with
                // mkdirs just before each file is written.
                if (!entry.isDirectory()) {
                    fileName = entry.getName();
                    File file = new File(emoticonDir + fileName);
                    // 跳过会写到表情目录之外的条目
                    if (!file.getCanonicalPath().startsWith(new File(emoticonDir).getCanonicalPath() + File.separator)) {
                        // closeEntry skips the unread data of a rejected entry before the next one
                        // is read.
                        in.closeEntry();
                        continue;
                    }
                    File parent = file.getParentFile();
                    if (!parent.exists()) {
                        parent.mkdirs();
                    }
                    fout = new FileOutputStream(file);
                    try {
                        while ((len = in.read(buffer)) > 0) {
                            fout.write(buffer, 0, len);
                        }
                    } finally {
                        fout.close();
                    }
                    // A file name without its extension must parse as an emoticon id to be
                    // recorded, for example 101.png records id 101; a non-numeric name such as
                    // cover.png is still written but gets no path entry.
                    int dot = file.getName().lastIndexOf(".");
                    String name = dot >= 0 ? file.getName().substring(0, dot) : file.getName();
                    try {
                        int key = Integer.parseInt(name);
                        AppLogger.logVerbose(
                                "download",
                                file.getName() + "::::" + key + "::::" + file.getAbsolutePath()
                        );
                        cacheEmoticonPath(key, file.getAbsolutePath());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                in.closeEntry();
            }
        } finally {
            in.close();
        }
        // Returns true whenever no exception escapes; failures reach emitPack as IOException.
        return true;
    }

    /**
     * Lets queued unzip and save tasks finish but accepts no new ones, and nothing in this class
     * creates a new pool.
     */
    public void shutdown() {
        if (null != downloadExecutor && !downloadExecutor.isShutdown()) {
            // 停止下载线程
            downloadExecutor.shutdown();
        }
    }

    /**
     * Each save method serializes its collection and skips writing only when Gson returns an empty
     * string; all four are synchronized on this manager.
     */
    private synchronized void saveUserPacks() {
        String userPacks = new Gson().toJson(userEmoticonPacks);
        if (!TextUtils.isEmpty(userPacks)) {
            PrefsStore.putString(MyApplication.getInstance(), userPackKey, userPacks);
        }
    }

    final synchronized void saveLocalPacks() {
        String localPacks = new Gson().toJson(localCachedPacks);
        if (!TextUtils.isEmpty(localPacks)) {
            PrefsStore.putString(MyApplication.getInstance(), localPackKey, localPacks);
        }
    }

    private synchronized void saveCollectedEmoticons() {
        String collectedEmotions = new Gson().toJson(collectedEmoticons);
        if (!TextUtils.isEmpty(collectedEmotions)) {
            PrefsStore.putString(MyApplication.getInstance(), collectedKey, collectedEmotions);
        }
    }

    /**
     * Called on the main thread after each pack unzip and each image save completes.
     */
    final synchronized void savePathInfo() {
        String pathInfos = new Gson().toJson(emoticonPaths);
        if (!TextUtils.isEmpty(pathInfos)) {
            PrefsStore.putString(MyApplication.getInstance(), pathInfoKey, pathInfos);
        }
    }

    /**
     * Must be paired with finishPackDownload for the group id to leave downloadingGroupIds.
     */
    private void startPackDownload(EmoticonPack pack) {
        downloadingGroupIds.add(pack.GroupId);
        for (DownloadListener listener : downloadListeners) {
            listener.onDownloadStart(pack);
        }
    }

    final void finishPackDownload(EmoticonPack pack) {
        // The cast picks List.remove(Object), which removes the value; remove(int) would treat the
        // group id as an index.
        downloadingGroupIds.remove((Integer) pack.GroupId);
        for (DownloadListener listener : downloadListeners) {
            listener.onDownloadFinish(pack);
        }
    }

    public void addUpdateListener(UpdateListener listener) {
        if (null != listener) {
            updateListeners.add(listener);
        }
    }

    public void removeUpdateListener(UpdateListener listener) {
        // The iterator removes every element equal to the listener; in a HashSet that is at most
        // one.
        if (null != listener && updateListeners.contains(listener)) {
            for (Iterator<UpdateListener> it = updateListeners.iterator(); it.hasNext(); ) {
                UpdateListener l = it.next();
                if (l.equals(listener)) {
                    it.remove();
                }
            }
        }
    }

    public void addDownloadListener(DownloadListener listener) {
        if (null != listener) {
            downloadListeners.add(listener);
        }
    }

    public void removeDownloadListener(DownloadListener listener) {
        if (null != listener && downloadListeners.contains(listener)) {
            for (Iterator<DownloadListener> it = downloadListeners.iterator(); it.hasNext(); ) {
                DownloadListener l = it.next();
                if (l.equals(listener)) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Implementations are held in a HashSet, so their equals and hashCode decide duplicates and
     * removal.
     */
    public interface UpdateListener {

        void emoticonPackUpdated();  // 分组的数据记录更新

        void collectedEmoticonUpdated();  //  收藏的数据记录更新
    }

    /**
     * Start is reported once per downloadPack call; finish comes from a failed pack info request,
     * from addUserPack when the pack is already local, or from PackDownloader on success or
     * failure.
     */
    public interface DownloadListener {

        void onDownloadStart(EmoticonPack pack);  // 开始下载分组

        void onDownloadFinish(EmoticonPack pack);  // 下载分组完毕
    }

    /**
     * OkHttp callback for one pack zip; it holds the manager and the pack so that the background
     * result can be applied back to manager state.
     */
    static class PackDownloader implements Callback {

        final EmoticonManager manager;
        final EmoticonPack pack;

        PackDownloader(EmoticonManager manager, EmoticonPack pack) {
            this.manager = manager;
            this.pack = pack;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            e.printStackTrace();
            // A network failure still releases the group, on the main thread like the success
            // path.
            Observable.just(pack).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(manager::finishPackDownload);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // Unzipping runs on downloadExecutor, off OkHttp's thread; results are observed on the
            // main thread, where localCachedPacks and downloadingGroupIds are changed.
            Observable.<EmoticonPack>create(subscriber -> emitPack(response, pack, subscriber))
                    .subscribeOn(Schedulers.from(manager.downloadExecutor))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<EmoticonPack>() {
                        @Override
                        public void onNext(EmoticonPack p) {
                            // 添加到本地已下载分组
                            addLocalPack(p);
                        }

                        @Override
                        public void onCompleted() {
                            // save local packs after emit all packs
                            manager.saveLocalPacks();
                            // Paths cached during unzipping reach preferences only here, after the
                            // pack has been added in onNext.
                            manager.savePathInfo();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // notify download failure
                            manager.finishPackDownload(pack);
                        }

                        public void addLocalPack(EmoticonPack p) {
                            // The contains check keeps a single entry when one pack is downloaded
                            // more than once.
                            if (!manager.localCachedPacks.contains(p)) {
                                manager.localCachedPacks.add(p);
                            }
                            // notify download success
                            manager.finishPackDownload(p);
                        }
                    });
        }

        /**
         * 解压响应中的zip包:
         * 成功则发射分组并结束，请求失败或解压出现IOException则发射错误
         */
        final void emitPack(Response response, EmoticonPack p, Subscriber subscriber) {
            // Every route that does not emit the pack falls through to onError, including a null
            // response, a non-success status, a null body and an IOException.
            if (null != response) {
                if (response.isSuccessful()) {
                    ResponseBody body = response.body();
                    if (null != body) {
                        try {
                            if (manager.unzipPackStream(body.byteStream())) {
                                subscriber.onNext(p);
                                subscriber.onCompleted();
                                return;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            // The body is closed on success as well as on failure.
                            body.close();
                        }
                    }
                } else {
                    if (null != response.body()) {
                        response.body().close();
                    }
                }
            }
            // The Throwable carries no message; the subscriber only uses it as a failure signal.
            subscriber.onError(new Throwable());
        }
    }

    /**
     * Same pattern as PackDownloader for one image, with an optional EmoticonListener that
     * receives the saved path.
     */
    static class EmoticonDownloader implements Callback {

        final EmoticonManager manager;
        final Emoticon emoticon;
        final EmoticonListener listener;

        EmoticonDownloader(EmoticonManager manager, Emoticon emoticon, EmoticonListener listener) {
            this.manager = manager;
            this.emoticon = emoticon;
            this.listener = listener;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            e.printStackTrace();
            // Without a listener, as in background sync downloads, a network failure is only
            // printed.
            if (null != listener) {
                Observable.just(listener).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(l -> l.onLoadMore());
            }
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // Emits the emoticon id rather than the path; deliverPath reads the path back from
            // emoticonPaths on the main thread.
            Observable.<Integer>create(subscriber -> emitEmoticon(response, emoticon, subscriber))
                    .subscribeOn(Schedulers.from(manager.downloadExecutor))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Integer>() {
                        @Override
                        public void onNext(Integer i) {
                            // 返回缓存表情的path
                            deliverPath(i);
                        }

                        @Override
                        public void onCompleted() {
                            // save path info after emit emoticon
                            manager.savePathInfo();
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (null != listener) {
                                listener.onLoadMore();
                            }
                        }

                        public void deliverPath(Integer i) {
                            if (null != listener) {
                                // The id was put into emoticonPaths before onNext was emitted, so
                                // this lookup finds the new path.
                                listener.onSearch(manager.emoticonPaths.get(i));
                            }
                        }
                    });
        }

        /**
         * 保存响应中的表情图片:
         * 成功则发射表情id并结束，请求失败或保存出现IOException则发射错误
         */
        final void emitEmoticon(Response response, Emoticon emoticon, Subscriber subscriber) {
            // Same fall-through as emitPack: every case without a saved file, including a path
            // rejected by saveEmoticonStream, ends in onError.
            if (null != response) {
                if (response.isSuccessful()) {
                    ResponseBody body = response.body();
                    if (null != body) {
                        try {
                            if (manager.saveEmoticonStream(body.byteStream(), emoticon)) {
                                subscriber.onNext(emoticon.Id);
                                subscriber.onCompleted();
                                return;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            body.close();
                        }
                    }
                } else {
                    if (null != response.body()) {
                        response.body().close();
                    }
                }
            }
            subscriber.onError(new Throwable());
        }
    }
}
