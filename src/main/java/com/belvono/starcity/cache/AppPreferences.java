/*
 * A lazily created singleton that keeps app-wide tips, guides and live-room state in PrefsStore.
 * getInstance reads every value once into fields, or into the flags cache for booleans, so getters
 * read memory while setters write both the store and the field. Structured values (live guide,
 * crash info, announcement, used backgrounds) are stored as Gson JSON strings. The first-start and
 * first-share checks are per calendar day in the Asia/Shanghai zone. resetFirstRun removes most
 * stored keys and resets part of the cached state.
 */
package com.belvono.starcity.cache;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvono.starcity.MyApplication;
import com.belvono.starcity.model.AnnouncementInfo;
import com.belvono.starcity.model.live.LiveCrashInfo;
import com.belvono.starcity.model.live.LiveGuideUpdate;
import com.belvono.starcity.util.AppLogger;
import com.belvono.starcity.util.DateTimeUtils;
import com.belvono.starcity.util.PrefsStore;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * App configuration
 */
public class AppPreferences {
    private static final String TAG = AppPreferences.class.getSimpleName();

    /**
     * Set on the first getInstance call and returned by every later call without reloading
     * anything.
     */
    private static AppPreferences instance = null;

    /**
     * key
     */
    private static final String FIRST_SHOW_OPEN_PLANET_TIP_KEY = "first_show_open_planet_tip";
    private static final String FIRST_SHOW_WAVE_TIP_KEY = "first_show_wave_tip";
    private static final String FIRST_START_KEY = "first_start";
    private static final String FIRST_SHARE_KEY = "first_share";
    private static final String FIRST_CHAT_KEY = "first_chat";
    private static final String FIRST_CHAT_V2_KEY = "first_chat_v2";
    private static final String UPDATE_NOTICE_TIME_KEY = "update_notice_time";
    private static final String SHARE_FORTUNE_OPTION_KEY = "share_fortune_option";
    private static final String NOTICE_HINT_INFO_KEY = "notice_hint_info";
    private static final String NOTICE_HINT_TIMES_KEY = "notice_hint_times";
    private static final String FIRST_SHOW_WAVE_STATE_TIP_KEY = "first_show_wave_state_tip";
    private static final String WAVE_REPLY_AUDIO_MODE_KEY = "pref_wave_reply_audio_mode";
    private static final String WAVE_FIRST_GUIDE_KEY = "pref_wave_first_guide";
    private static final String TRANSIT_FIRST_GUIDE_KEY = "pref_transit_first_guide";
    private static final String LIVE_USED_BACKGROUND_KEY = "pref_live_used_background";
    private static final String LIVE_STATE_TIME_KEY = "pref_live_state_time";
    private static final String LIVE_INFO_KEY = "pref_live_info";
    private static final String APP_VERSION_KEY = "pref_app_version";
    private static final String LIVE_GUIDE_KEY = "pref_live_guide";

    private Context context;

    /**
     * Loaded lazily by getUsedBackgrounds and null until something has been stored; the newest
     * entry is first and the list is capped at MAX_USED_BACKGROUNDS.
     */
    private List<String> usedBackgrounds;

    /**
     * Boolean cache indexed by key.hashCode() rather than by the key string; getFlag reads it with
     * a default of true.
     */
    private SparseBooleanArray flags = new SparseBooleanArray();

    /**
     * addUsedBackground trims to this length: adding a ninth distinct background drops the oldest,
     * the last entry.
     */
    private static final int MAX_USED_BACKGROUNDS = 8;

    /**
     * True when APP_VERSION_KEY holds 0 or nothing at load time; only markAppVersion sets it to
     * false within a process.
     */
    private boolean appVersionFirst;

    /**
     * Null until a saved guide is loaded or one of the mark methods runs; a null guide means every
     * live guide is still needed.
     */
    private LiveGuideUpdate liveGuide;

    private boolean firstChat;
    private boolean firstStart;
    private boolean firstShare;
    /**
     * Seconds since the epoch as an int, or 0 when never updated.
     */
    private int liveStateTime;
    /**
     * Count of notice hints shown so far, compared with 3 in shouldShowNoticeHint.
     */
    private int noticeHintTimes;

    /**
     * Raw JSON of a LiveCrashInfo, kept only if it was recent at load time; callers parse it
     * themselves.
     */
    private String liveCrashInfo;

    private AnnouncementInfo announcement;

    private AppPreferences() {
        context = MyApplication.getInstance();
    }

    /**
     * Every load step runs before the instance is returned, so getters never see unloaded fields.
     * Later calls skip this block entirely.
     */
    public static AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences();
            instance.loadFirstChat();
            instance.loadFirstShare();
            instance.loadFirstStart();
            instance.initShareFortuneOption();
            instance.loadNoticeHintInfo();
            instance.loadNoticeHintTimes();
            instance.initWaveTip();
            instance.initWaveStateTip();
            instance.initWaveReplyAudioMode();
            instance.initTransitGuide();

            // the wave first guide flag is cleared on every start
            instance.clearPref(WAVE_FIRST_GUIDE_KEY);

            instance.loadLiveStateTime();
            instance.loadLiveCrashInfo();
            instance.loadAppVersion();
            instance.loadLiveGuide();
            instance.initOpenPlanetTip();
        }
        return instance;
    }

    /**
     * 内部版本
     */
    private static final int INNER_VERSION = 20170916;
    /**
     * Any nonzero stored value counts as a launch already seen. markAppVersion stores
     * INNER_VERSION widened to a long, so the next process reads nonzero and appVersionFirst
     * becomes false.
     */
    private void loadAppVersion() {
        long version = PrefsStore.getLong(context, APP_VERSION_KEY, 0L);
        appVersionFirst = (version == 0);
    }

    public boolean isFirstLaunch() {
        return appVersionFirst;
    }

    public void markAppVersion() {
        PrefsStore.putLong(context, APP_VERSION_KEY, INNER_VERSION);
        appVersionFirst = false;
    }

    /**
     * An empty stored string leaves liveGuide null, which the need methods treat as no guide shown
     * yet.
     */
    private void loadLiveGuide() {
        String liveGuideString = PrefsStore.getString(context, LIVE_GUIDE_KEY);
        if (TextUtils.isEmpty(liveGuideString))
            return;
        LiveGuideUpdate update = new Gson().fromJson(liveGuideString, LiveGuideUpdate.class);
        if (update != null)
            liveGuide = update;
    }

    /**
     * Each need method returns true unless the saved guide has that flag set. For example, after
     * only markJoinMicrophoneGuideShown, this returns false and the other two still return true.
     */
    public boolean needJoinMicrophoneGuide() {
        return liveGuide == null || !liveGuide.isJoinMicrophone();
    }

    public boolean needChangeBackgroundGuide() {
        return liveGuide == null || !liveGuide.isChangeBackground();
    }

    public boolean needUserLevelGuide() {
        return liveGuide == null || !liveGuide.isShowUserLevel();
    }

    /**
     * Creates the guide object on demand so marking works without a prior save. saveLiveGuide
     * writes the whole object, so flags set earlier are kept in the store.
     */
    public void markJoinMicrophoneGuideShown() {
        if (liveGuide == null)
            liveGuide = new LiveGuideUpdate();
        liveGuide.setJoinMicrophone(true);
        saveLiveGuide();
    }

    public void markChangeBackgroundGuideShown() {
        if (liveGuide == null)
            liveGuide = new LiveGuideUpdate();
        liveGuide.setChangeBackground(true);
        saveLiveGuide();
    }

    public void markUserLevelGuideShown() {
        if (liveGuide == null)
            liveGuide = new LiveGuideUpdate();
        liveGuide.setShowUserLevel(true);
        saveLiveGuide();
    }

    private void saveLiveGuide() {
        if (liveGuide == null)
            return;
        PrefsStore.putString(context, LIVE_GUIDE_KEY, new Gson().toJson(liveGuide));
    }

    /**
     * Defaults to true so a fresh install shows the transit guide; markTransitGuideShown stores
     * false.
     */
    private void initTransitGuide() {
        loadFlag(TRANSIT_FIRST_GUIDE_KEY, true);
    }

    public void markTransitGuideShown() {
        saveFlag(TRANSIT_FIRST_GUIDE_KEY, false);
    }

    public boolean isTransitGuideFirst() {
        return getFlag(TRANSIT_FIRST_GUIDE_KEY);
    }

    private void loadLiveStateTime() {
        liveStateTime = PrefsStore.getInt(context, LIVE_STATE_TIME_KEY, 0);
    }

    /**
     * Keeps the JSON only when it parses, has a non-empty createTime and DateTimeUtils.isRecent
     * accepts that time. In every other case (nothing stored, no time, too old) it falls through
     * to clearLiveCrashInfo, which also removes the stored key.
     */
    private void loadLiveCrashInfo() {
        String info = PrefsStore.getString(context, LIVE_INFO_KEY);
        if (!TextUtils.isEmpty(info)) {
            LiveCrashInfo liveInfo = new Gson().fromJson(info, LiveCrashInfo.class);
            if (liveInfo != null && !TextUtils.isEmpty(liveInfo.getCreateTime())) {
                if (DateTimeUtils.isRecent(liveInfo.getCreateTime())) {
                    liveCrashInfo = info;
                    return;
                }
            }
        }

        clearLiveCrashInfo();
    }

    /**
     * 直接返回内存中的 json 数据，调用方自行解析
     */
    public String getLiveCrashInfo() {
        return liveCrashInfo;
    }

    public void clearLiveCrashInfo() {
        clearPref(LIVE_INFO_KEY);
        liveCrashInfo = null;
        AppLogger.logVerbose(TAG, "clearCrashLiveInfo");
    }

    /**
     * Ids of 0 or below are ignored. Only the store is written, not the liveCrashInfo field, so
     * getLiveCrashInfo keeps returning the value read at load until the next process start. The
     * createTime written here is what loadLiveCrashInfo later passes to isRecent.
     */
    public void saveLiveCrashInfo(int liveId) {
        if (liveId > 0) {
            AppLogger.logVerbose(TAG, "updateCrashLiveInfo" + liveId);

            LiveCrashInfo info = new LiveCrashInfo(liveId, DateTime.now().toString());
            String infoString = new Gson().toJson(info);
            PrefsStore.putString(context, LIVE_INFO_KEY, infoString);
        }
    }

    public int getLiveStateTime() {
        return liveStateTime;
    }

    public void updateLiveStateTime() {
        // Converts milliseconds to whole seconds, truncating. For example, 12,345,678 ms becomes
        // 12,345.
        liveStateTime = (int) (System.currentTimeMillis() / 1000L);
        PrefsStore.putInt(context, LIVE_STATE_TIME_KEY, liveStateTime);
    }

    private void loadNoticeHintInfo() {
        String jsonInfo = PrefsStore.getString(this.context, NOTICE_HINT_INFO_KEY);

        // Only null is skipped here; whatever Gson returns for the stored string becomes the
        // announcement.
        if (jsonInfo != null) {
            announcement = (new Gson()).fromJson(jsonInfo, AnnouncementInfo.class);
        }
    }

    public void saveNoticeHintInfo(AnnouncementInfo info) {
        // A null argument is ignored and the previous announcement stays in memory and in the
        // store.
        if (info != null) {
            PrefsStore.putString(this.context, NOTICE_HINT_INFO_KEY, (new Gson()).toJson(info));
            announcement = info;
        }
    }

    public AnnouncementInfo getNoticeHintInfo() {
        return announcement;
    }

    private void loadNoticeHintTimes() {
        noticeHintTimes = PrefsStore.getInt(this.context, NOTICE_HINT_TIMES_KEY, 0);
    }

    public void incrementNoticeHintTimes() {
        // Persisted right away, so the count survives restarts and limits hints across launches.
        noticeHintTimes += 1;
        PrefsStore.putInt(this.context, NOTICE_HINT_TIMES_KEY, noticeHintTimes);
    }

    public boolean shouldShowNoticeHint() {
        // 最多提醒 3 次
        return noticeHintTimes < 3 && announcement != null;
    }

    private void initWaveReplyAudioMode() {
        loadFlag(WAVE_REPLY_AUDIO_MODE_KEY, false);
    }

    public boolean isWaveReplyAudioMode() {
        return getFlag(WAVE_REPLY_AUDIO_MODE_KEY);
    }

    public void setWaveReplyAudioMode(boolean should) {
        saveFlag(WAVE_REPLY_AUDIO_MODE_KEY, should);
    }

    private void initFlag(String key) {
        loadFlag(key, false);
    }

    /**
     * Stores the saved value into the cache, or defaultValue when the key is absent. This is how
     * tips default to true and audio mode defaults to false.
     */
    private void loadFlag(String key, boolean defaultValue) {
        boolean value = PrefsStore.getBoolean(context, key, defaultValue);
        flags.put(key.hashCode(), value);
    }

    public void resetFlag(String key) {
        saveFlag(key, false);
    }

    /**
     * Updates both the store and the cache, so getFlag sees the new value without a reload.
     */
    public void saveFlag(String key, boolean value) {
        PrefsStore.putBoolean(context, key, value);
        flags.put(key.hashCode(), value);
    }

    /**
     * A key that was never loaded or saved reads as true. After resetFirstRun clears the cache,
     * it reloads the flags whose stored values it keeps, and the others read true until saved.
     */
    public boolean getFlag(String key) {
        return flags.get(key.hashCode(), true);
    }

    /**
     * Each tip flag below loads with a default of true, so the tip shows until its mark method
     * stores false.
     */
    private void initWaveStateTip() {
        loadFlag(FIRST_SHOW_WAVE_STATE_TIP_KEY, true);
    }

    public void markWaveStateTipShown() {
        saveFlag(FIRST_SHOW_WAVE_STATE_TIP_KEY, false);
    }

    public boolean shouldShowWaveStateTip() {
        return getFlag(FIRST_SHOW_WAVE_STATE_TIP_KEY);
    }

    private void initOpenPlanetTip() {
        loadFlag(FIRST_SHOW_OPEN_PLANET_TIP_KEY, true);
    }

    public void markOpenPlanetTipShown() {
        saveFlag(FIRST_SHOW_OPEN_PLANET_TIP_KEY, false);
    }

    public boolean shouldShowOpenPlanetTip() {
        return getFlag(FIRST_SHOW_OPEN_PLANET_TIP_KEY);
    }

    private void initWaveTip() {
        loadFlag(FIRST_SHOW_WAVE_TIP_KEY, true);
    }

    public void markWaveTipShown() {
        saveFlag(FIRST_SHOW_WAVE_TIP_KEY, false);
    }

    public boolean shouldShowWaveTip() {
        return getFlag(FIRST_SHOW_WAVE_TIP_KEY);
    }

    /**
     * version stored once the first chat tip has been shown
     */
    private static final String PREF_VERSION_2 = "2.0.9";
    /**
     * PREF_VERSION_2 is a non-empty constant, so firstChat is true unless FIRST_CHAT_V2_KEY holds
     * exactly that string. For example, a stored "2.0.8" or nothing at all gives true. The else
     * branch reads the boolean FIRST_CHAT_KEY instead.
     */
    private void loadFirstChat() {
        if (!TextUtils.isEmpty(PREF_VERSION_2)) {
            String version = PrefsStore.getString(context, FIRST_CHAT_V2_KEY);
            firstChat = TextUtils.isEmpty(version) || !version.equals(PREF_VERSION_2);

        } else {
            loadFlag(FIRST_CHAT_KEY, true);
            firstChat = PrefsStore.getBoolean(context, FIRST_CHAT_KEY, true);
        }
    }

    /**
     * First share means first of the day: true when nothing is stored or the stored timestamp,
     * parsed in Asia/Shanghai, is not today. A share saved the previous day gives true again.
     */
    private void loadFirstShare() {
        String shareString = PrefsStore.getString(context, FIRST_SHARE_KEY);
        firstShare = TextUtils.isEmpty(shareString) ||
                !DateTimeUtils.isToday(new DateTime(shareString, DateTimeZone.forID("Asia/Shanghai")));
    }

    private void loadFirstStart() {
        String startString = PrefsStore.getString(context, FIRST_START_KEY);
        firstStart = TextUtils.isEmpty(startString) ||
                !DateTimeUtils.isToday(new DateTime(startString, DateTimeZone.forID("Asia/Shanghai")));
    }

    /**
     * Writes the current Shanghai time as an ISO string, the format loadFirstShare parses on the
     * next launch.
     */
    public void saveFirstShare() {
        firstShare = false;
        PrefsStore.putString(context, FIRST_SHARE_KEY, DateTime.now(DateTimeZone.forID("Asia/Shanghai")).toString());
    }

    public void saveFirstStart() {
        firstStart = false;
        PrefsStore.putString(context, FIRST_START_KEY, DateTime.now(DateTimeZone.forID("Asia/Shanghai")).toString());
    }

    private void initShareFortuneOption() {
        loadFlag(SHARE_FORTUNE_OPTION_KEY, true);
    }

    public void setShareFortuneOption(boolean boolVal) {
        saveFlag(SHARE_FORTUNE_OPTION_KEY, boolVal);
    }

    public boolean isShareFortuneOption() {
        return getFlag(SHARE_FORTUNE_OPTION_KEY);
    }

    /**
     * Read from the store on each call rather than cached; 0 when never set.
     */
    public long getUpdateNoticeTime() {
        return PrefsStore.getLong(context, UPDATE_NOTICE_TIME_KEY, 0L);
    }

    public void setUpdateNoticeTime(long time) {
        PrefsStore.putLong(context, UPDATE_NOTICE_TIME_KEY, time);
    }

    /**
     * May return null when nothing is stored. It returns the cached list itself, so a caller's
     * changes to it also change the cache.
     */
    public List<String> getUsedBackgrounds() {
        if (usedBackgrounds == null) {
            String backgrounds = PrefsStore.getString(context, LIVE_USED_BACKGROUND_KEY);
            if (!TextUtils.isEmpty(backgrounds)) {
                usedBackgrounds = new Gson().fromJson(backgrounds, new TypeToken<List<String>>(){}.getType());
            }
        }

        return usedBackgrounds;
    }

    /**
     * Moves a repeated background to the front instead of duplicating it, then trims and saves the
     * whole list. For example, with eight entries a–h, adding "c" gives c,a,b,d…h (still 8).
     * Adding a new "z" then gives 9 entries, trimmed to 8 by dropping h.
     */
    public void addUsedBackground(String background) {
        if (background == null) return;

        usedBackgrounds = getUsedBackgrounds();
        if (usedBackgrounds == null) {
            usedBackgrounds = new ArrayList<>();
        } else if (usedBackgrounds.contains(background)) {
            usedBackgrounds.remove(background);
        }
        usedBackgrounds.add(0, background);

        if (usedBackgrounds.size() > MAX_USED_BACKGROUNDS) {
            // subList returns a view backed by the previous list; that view then becomes the
            // cached list.
            usedBackgrounds = usedBackgrounds.subList(0, MAX_USED_BACKGROUNDS);
        }

        PrefsStore.putString(context, LIVE_USED_BACKGROUND_KEY, new Gson().toJson(usedBackgrounds));
    }

    public boolean isFirstShare() {
        return firstShare;
    }

    public boolean isFirstStart() {
        return firstStart;
    }

    public boolean isFirstChat() {
        return firstChat;
    }

    /**
     * Writing PREF_VERSION_2 makes the comparison in loadFirstChat match on the next launch.
     */
    public void markFirstChatShown() {
        firstChat = false;

        if (!TextUtils.isEmpty(PREF_VERSION_2)) {
            PrefsStore.putString(context, FIRST_CHAT_V2_KEY, PREF_VERSION_2);

        } else {
            PrefsStore.putBoolean(context, FIRST_CHAT_KEY, false);
        }
    }

    /**
     * flags.clear empties the cache, so only the two flags reloaded next get their stored values
     * back; the others read true through getFlag until they are saved. Fields not assigned here,
     * such as appVersionFirst, liveStateTime, liveGuide and the notice hint state, keep their
     * in-memory values even where their keys are removed below.
     */
    public void resetFirstRun() {
        firstChat = true;
        firstShare = true;
        firstStart = true;
        flags.clear();
        initOpenPlanetTip();
        initWaveReplyAudioMode();
        liveCrashInfo = null;

        clearPref(FIRST_CHAT_V2_KEY);
        clearPref(FIRST_SHARE_KEY);
        clearPref(FIRST_START_KEY);

        clearPref(UPDATE_NOTICE_TIME_KEY);
        clearPref(SHARE_FORTUNE_OPTION_KEY);

        clearPref(FIRST_SHOW_WAVE_TIP_KEY);
        clearPref(FIRST_SHOW_WAVE_STATE_TIP_KEY);
        clearPref(WAVE_FIRST_GUIDE_KEY);
        clearPref(TRANSIT_FIRST_GUIDE_KEY);

        clearPref(LIVE_STATE_TIME_KEY);
        clearPref(LIVE_INFO_KEY);
        clearPref(APP_VERSION_KEY);
    }

    /**
     * Removes only the stored entry; the matching in-memory field or flag is left as it is.
     */
    protected void clearPref(String key) {
        PrefsStore.remove(MyApplication.getInstance(), key);
    }
}
