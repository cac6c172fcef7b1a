/*
 * Tracks the current mercury retrograde from the server, caches it as JSON under the retrograde's
 * own key, and remembers whether the first tip was shown. refreshIfNeeded asks for new data when
 * nothing has loaded yet or the Asia/Shanghai day has changed since the last retrograde was
 * applied. requestRetrograde stops overlapping requests, and the Rx actions call back
 * onRetrogradeLoaded or onRetrogradeError. applyRetrograde either stores the retrograde and
 * notifies the listener, or clears all state when none is running; pendingNotify records an
 * arrival while no listener is set.
 */
package com.belvono.starcity.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.belvono.starcity.MyApplication;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.PlanetRetrograde;
import com.belvono.starcity.util.AppLogger;
import com.belvono.starcity.util.PrefsStore;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Manager for mercury retrograde
 */
public class MercuryRetrogradeManager extends BasePrefsManager {

    private static final String TAG = MercuryRetrogradeManager.class.getSimpleName();

    private static final String PREFS_NAME = "mercury_retrograde_preference";
    private static final String PREF_KEY_RETROGRADE = "retrograde_pref_key";
    private static final String PREF_KEY_FIRST_TIP = "retrograde_pref_first_tip";

    private static MercuryRetrogradeManager instance;

    /**
     * the current retrograde key
     */
    private static String retrogradeKey;

    /**
     * loading blocks a second request while one is in flight; loaded becomes true after a response
     * and false after an error or clear.
     */
    private boolean loading;
    private boolean loaded;

    /**
     * if pending is true, new feature coming
     */
    private boolean pendingNotify;

    /**
     * if notified is true, the new feature has been shown
     */
    private boolean notified;

    /**
     * if firstTipShown is true, we've shown the description layer
     */
    private boolean firstTipShown;

    /**
     * start of the day on which the current retrograde was last applied
     */
    private DateTime retrogradeDate;

    /**
     * the current mercury retrograde
     */
    private PlanetRetrograde retrograde;

    private RetrogradeListener listener;

    private MercuryRetrogradeManager() {
    }

    public static MercuryRetrogradeManager getInstance() {
        if (instance == null) {
            instance = new MercuryRetrogradeManager();
            instance.loadFirstTip();
            instance.loadCache();
        }
        return instance;
    }

    /**
     * Returns the private preferences file named by PREFS_NAME for the base class.
     */
    @Override
    SharedPreferences getPreferences() {
        return MyApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void refreshIfNeeded() {
        if (!loaded) {
            // not loaded yet
            // start request for new info
            requestRetrograde();
            return;
        }
        // A retrograde applied on one day gives a different start of day on any later day, which
        // triggers a new request. retrogradeDate is set only when a running retrograde is applied,
        // so after a response that cleared state it stays null while loaded is true, and no
        // further request is made until clear runs again.
        if (retrogradeDate == null || retrogradeDate.isEqual(DateTime.now(DateTimeZone.forID("Asia/Shanghai")).withTimeAtStartOfDay())) {
            // loaded, but no retrograde date or still the same day
            // we don't do a refresh
            return;
        }
        // loaded, and day changed, so request for refresh.
        requestRetrograde();
    }

    private void requestRetrograde() {
        if (loading) {
            // request sent already
            return;
        }
        loading = true;
        ApiClient.getService()
                .getMercuryRetrograde()
                .compose(RxSchedulers.<PlanetRetrograde>ioMainTransformer())
                .subscribe(RetrogradeSuccessAction.create(this),
                        new SafeErrorAction(RetrogradeErrorAction.create(this)));
    }

    /**
     * applyRetrograde runs before the flags are set, so loaded ends up true even when
     * applyRetrograde has cleared state.
     */
    void onRetrogradeLoaded(PlanetRetrograde retrograde) {
        applyRetrograde(retrograde);
        this.loading = false;
        this.loaded = true;
    }

    /**
     * Resetting loaded makes the next refreshIfNeeded retry.
     */
    void onRetrogradeError(Throwable error) {
        this.loading = false;
        this.loaded = false;
        error.printStackTrace();
    }

    /**
     * Restores only the last retrograde, not retrogradeDate; loaded stays false, so the first
     * refreshIfNeeded still sends a request.
     */
    private void loadCache() {
        // load cache
        loadKey();
        // read cache
        if (!TextUtils.isEmpty(retrogradeKey)) {
            String json = getValue(retrogradeKey);
            if (!TextUtils.isEmpty(json)) {
                Gson gson = new Gson();
                PlanetRetrograde retrograde = gson.fromJson(json, PlanetRetrograde.class);
                this.retrograde = retrograde;
            }
        }
    }

    /**
     * A retrograde counts as running only if the server marks it in progress, now lies strictly
     * between its start and end, and it has both an end and a key. Otherwise the listener hears
     * onRetrogradeCleared before clear drops it together with all other state.
     */
    private void applyRetrograde(PlanetRetrograde retrograde) {
        if (retrograde == null
                || !retrograde.InProgress
                || !isInRetrogradePeriod(retrograde.RetrogradeStart, retrograde.RetrogradeEnd) // end time out of date.
                || TextUtils.isEmpty(retrograde.RetrogradeEnd)
                || TextUtils.isEmpty(retrograde.Key)) {
            // no retrograde in process
            if (listener != null) {
                listener.onRetrogradeCleared();
            }
            // clear cache
            this.clear();
        } else {
            // retrograde in process
            this.retrogradeDate = DateTime.now(DateTimeZone.forID("Asia/Shanghai")).withTimeAtStartOfDay();
            // The key is saved before saveValue below, because the JSON is written under
            // retrogradeKey.
            this.saveKey(retrograde.Key);
            this.retrograde = retrograde;
            if (listener != null) {
                listener.onRetrogradeAvailable();
            } else {
                // retrograde starts, but listener was not binded
                // pending notify
                pendingNotify = true;
            }
            // save to file
            String json = new Gson().toJson(retrograde);
            if (!saveValue(retrogradeKey, json)) {
                AppLogger.logVerbose(TAG, "Save retrograde error!");
            }
        }
    }

    private boolean isInRetrogradePeriod(String startStr, String endStr) {
        if (TextUtils.isEmpty(startStr) || TextUtils.isEmpty(endStr)) {
            return false;
        }
        // The strings are parsed as ISO date-times and compared by instant, so the zone given to
        // now does not shift the result; a time equal to start or end counts as outside the
        // period.
        DateTime start = new DateTime(startStr);
        DateTime end = new DateTime(endStr);
        DateTime now = DateTime.now(DateTimeZone.forID("Asia/Shanghai"));
        return now.isAfter(start) && now.isBefore(end);
    }

    public boolean isPending() {
        return pendingNotify;
    }

    public void setPending(boolean pending) {
        this.pendingNotify = pending;
    }

    /**
     * whether the tip should be shown
     *
     * @return not shown yet & retrograde in process => true
     * shown once => false
     * retrograde ended => false
     */
    public boolean shouldShowTip() {
        // Uses the persisted tip flag and the restored retrograde, so after a restart it can be
        // true before any request has completed.
        return !firstTipShown && isInProgress();
    }

    public PlanetRetrograde getRetrograde() {
        return retrograde;
    }

    public boolean isInProgress() {
        // 服务端返回 in progress && retrograde time is in period
        return retrograde != null
                && retrograde.InProgress
                && isInRetrogradePeriod(retrograde.RetrogradeStart, retrograde.RetrogradeEnd);
    }

    /**
     * Resets the in-memory state and removes the key, the tip flag and the stored values;
     * pendingNotify keeps its value.
     */
    public void clear() {
        this.loading = false;
        this.loaded = false;
        this.notified = false;
        this.firstTipShown = false;

        this.retrogradeDate = null;
        this.retrograde = null;
        this.listener = null;

        // clear file
        clearKey();
        clearFirstTip();
        if (!clearValues()) {
            AppLogger.logVerbose(TAG, "Clear retrograde error!");
        }
    }

    private void saveKey(String key) {
        this.retrogradeKey = key;
        if (!PrefsStore.putString(MyApplication.getInstance(), PREF_KEY_RETROGRADE, key)) {
            AppLogger.logVerbose(TAG, "Save retrograde key error!");
        }
    }

    private void loadKey() {
        this.retrogradeKey = PrefsStore.getString(MyApplication.getInstance(), PREF_KEY_RETROGRADE);
    }

    /**
     * The flag is persisted, so the tip stays hidden across restarts until clear removes it.
     */
    public void markTipShown() {
        firstTipShown = true;
        if (!PrefsStore.putBoolean(MyApplication.getInstance(), PREF_KEY_FIRST_TIP, true)) {
            AppLogger.logVerbose(TAG, "update retrograde tip error!");
        }
    }

    private void loadFirstTip() {
        this.firstTipShown = PrefsStore.getBoolean(MyApplication.getInstance(), PREF_KEY_FIRST_TIP, false);
    }

    private void clearKey() {
        PrefsStore.remove(MyApplication.getInstance(), PREF_KEY_RETROGRADE);
    }

    private void clearFirstTip() {
        PrefsStore.remove(MyApplication.getInstance(), PREF_KEY_FIRST_TIP);
    }

    public boolean isNotified() {
        return notified;
    }

    public void setNotified(boolean notified) {
        this.notified = notified;
    }

    public void setListener(RetrogradeListener listener) {
        this.listener = listener;
    }

    public interface RetrogradeListener {
        void onRetrogradeAvailable();

        void onRetrogradeCleared();
    }
}
