/*
 * Keeps three app-wide flags read from shared preferences: whether the chat tip is due, whether a
 * start has been recorded today, and whether a share has been recorded today. The lazily built
 * singleton reads all three on the first sharedContext() call, and the should* getters return
 * those cached values. Each update* call clears its flag in memory and writes the marker back, so
 * a later process start reads the new state.
 */
package com.belvono.starcity.persistence;

import android.content.Context;
import android.text.TextUtils;

import com.belvono.starcity.MyApplication;
import com.belvono.starcity.R;
import com.belvono.starcity.util.DateUtil;
import com.belvono.starcity.util.SharedPrefsUtil;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class AppPreferenceContext {

    private static final String FIRST_CHAT_KEY = "first_chat";
    private static final String FIRST_CHAT_KEY_V2 = "first_chat_v2";
    private static final String FIRST_START_KEY = "first_start";
    private static final String FIRST_SHARE_KEY = "first_share";

    private static AppPreferenceContext sharedInstance = null;

    private boolean isFirstShareToday;
    private boolean isFirstStartToday;
    private boolean isFirstChat;

    private Context mContext;


    /**
     * The loads run only when the instance is first created. A flag that would turn true again,
     * such as when a new day starts while the process lives on, is not re-read by this instance.
     */
    public static AppPreferenceContext sharedContext() {
        if (sharedInstance == null) {
            sharedInstance = new AppPreferenceContext();
            sharedInstance.loadFirstChatTips();
            sharedInstance.loadFirstShareToday();
            sharedInstance.loadFirstStartToday();
        }
        return sharedInstance;
    }

    private AppPreferenceContext() {
        this.mContext = MyApplication.getInstance();
    }

    public String getChannelName() {
        return mContext.getResources().getString(R.string.app_distribute_channel);
    }

    /**
     * The tip is due when the stored V2 value is empty or differs from the hard-coded version
     * string. For example, a stored "1.1.0" against "1.1.1" makes it due, so changing the constant
     * shows the tip once more.
     */
    private void loadFirstChatTips() {
        String versionName = "1.1.1";
        if (!TextUtils.isEmpty(versionName)) {
            String firstChatTipsV2 = SharedPrefsUtil.getStringPreference(MyApplication.getInstance(), FIRST_CHAT_KEY_V2);
            isFirstChat = TextUtils.isEmpty(firstChatTipsV2) || !firstChatTipsV2.equals(versionName);
        }
        else {
            isFirstChat = SharedPrefsUtil.getBooleanPreference(MyApplication.getInstance(), FIRST_CHAT_KEY, true);
        }
    }

    private void loadFirstShareToday() {
        String lastShareTime = SharedPrefsUtil.getStringPreference(MyApplication.getInstance(), FIRST_SHARE_KEY);
        // An empty value means no share was ever recorded, so it counts as the first today.
        // Otherwise the stored ISO string is parsed in the Asia/Shanghai zone, the same zone
        // updateFirstShareToday writes it in, and checked with DateUtil.isSameDay.
        isFirstShareToday = TextUtils.isEmpty(lastShareTime) ||
                !DateUtil.isSameDay(new DateTime(lastShareTime, DateTimeZone.forID("Asia/Shanghai")));
    }

    private void loadFirstStartToday() {
        String lastStartTime = SharedPrefsUtil.getStringPreference(MyApplication.getInstance(), FIRST_START_KEY);
        isFirstStartToday = TextUtils.isEmpty(lastStartTime) ||
                !DateUtil.isSameDay(new DateTime(lastStartTime, DateTimeZone.forID("Asia/Shanghai")));
    }

    public void updateFirstShareToday() {
        isFirstShareToday = false;
        // Stores the current time as the string that loadFirstShareToday later parses back. The
        // in-memory flag is cleared first, so callers see false at once.
        SharedPrefsUtil.setStringPreference(MyApplication.getInstance(), FIRST_SHARE_KEY,
                DateTime.now(DateTimeZone.forID("Asia/Shanghai")).toString());
    }

    public void updateFirstStartToday() {
        isFirstStartToday = false;
        SharedPrefsUtil.setStringPreference(MyApplication.getInstance(), FIRST_START_KEY,
                DateTime.now(DateTimeZone.forID("Asia/Shanghai")).toString());
    }

    public boolean shouldReportFirstShareToServer() {
        return isFirstShareToday;
    }

    public boolean shouldShowFirstStartAward() {
        return isFirstStartToday;
    }

    public boolean shouldShowPrivacyChatTip() {
        return isFirstChat;
    }

    public void updateFirstChatState() {
        isFirstChat = false;
        String versionName = "1.1.1";
        if (!TextUtils.isEmpty(versionName)) {
            SharedPrefsUtil.setStringPreference(MyApplication.getInstance(), FIRST_CHAT_KEY_V2, versionName);
        }
        else {
            SharedPrefsUtil.setBooleanPreference(MyApplication.getInstance(), FIRST_CHAT_KEY, false);
        }
    }
}
