/*
 * Tracks, per field, the day the user last changed their birth date, birth coordinate and current
 * coordinate, and allows another change only when no day is recorded or DateUtil reports more than
 * a month has passed. Each day is kept as a yyyy-MM-dd string computed in the Asia/Shanghai zone
 * and stored in shared preferences. The singleton reads all three values once, when it is created.
 * The update methods write only to preferences, so the in-memory values change only after destroy
 * or logout clears the instance and sharedContext reloads it.
 */
package com.belvono.starcity.persistence;

import android.content.Context;
import android.text.TextUtils;

import com.belvono.starcity.MyApplication;
import com.belvono.starcity.util.DateUtil;
import com.belvono.starcity.util.SharedPrefsUtil;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.ISODateTimeFormat;

public class TimekeeperContext {

    private static TimekeeperContext sharedContext;

    private static final String UPDATE_BIRTH_DATE = "birth_date";
    private static final String UPDATE_BIRTH_COORDINATE = "birth_coordinate";
    private static final String UPDATE_COORDINATE = "coordinate";

    /**
     * Stored days as read at creation; null or empty means no change has been recorded.
     */
    private String mDateUpdateTime;
    private String mBirthCoordinateUpdateTime;
    private String mCoordinateUpdateTime;
    private Context mContext;

    private TimekeeperContext() {
        mContext = MyApplication.getInstance();
    }

    public static TimekeeperContext sharedContext() {
        if (sharedContext == null) {
            sharedContext = new TimekeeperContext();
            sharedContext.loadBirthDateInfo();
            sharedContext.loadBirthCoordinateInfo();
            sharedContext.loadCoordinateInfo();
        }
        return sharedContext;
    }

    private void loadBirthDateInfo() {
        mDateUpdateTime = SharedPrefsUtil.getStringPreference(mContext, UPDATE_BIRTH_DATE);
    }

    private void loadBirthCoordinateInfo() {
        mBirthCoordinateUpdateTime = SharedPrefsUtil.getStringPreference(mContext, UPDATE_BIRTH_COORDINATE);
    }

    private void loadCoordinateInfo() {
        mCoordinateUpdateTime = SharedPrefsUtil.getStringPreference(mContext, UPDATE_COORDINATE);
    }

    public boolean canUpdateBirthDate() {
        // Example: with no stored day this is true at once; after updateBirthDate it still returns
        // its earlier answer until the instance is reloaded.
        return TextUtils.isEmpty(mDateUpdateTime) || DateUtil.isMoreThanOneMonth(mDateUpdateTime);
    }

    public boolean canUpdateBirthCoordinate() {
        return TextUtils.isEmpty(mBirthCoordinateUpdateTime) || DateUtil.isMoreThanOneMonth(mBirthCoordinateUpdateTime);
    }

    public boolean canUpdateCoordinate() {
        return TextUtils.isEmpty(mCoordinateUpdateTime) || DateUtil.isMoreThanOneMonth(mCoordinateUpdateTime);
    }

    private String getUpdateTime() {
        // A fixed zone makes the stored day independent of the device's zone, so a change made
        // just after midnight elsewhere still gets the Shanghai date.
        DateTime dateTime = new DateTime(DateTimeZone.forID("Asia/Shanghai"));
        return dateTime.toString(ISODateTimeFormat.yearMonthDay());
    }

    /**
     * Writes today's date to preferences only; mDateUpdateTime keeps the value loaded at creation.
     */
    public void updateBirthDate() {
        SharedPrefsUtil.setStringPreference(mContext, UPDATE_BIRTH_DATE, getUpdateTime());
    }

    public void updateBirthCoordinate() {
        SharedPrefsUtil.setStringPreference(mContext, UPDATE_BIRTH_COORDINATE, getUpdateTime());
    }

    public void updateCoordinate() {
        SharedPrefsUtil.setStringPreference(mContext, UPDATE_COORDINATE, getUpdateTime());
    }

    /**
     * 销毁单例对象，当更新信息后
     * 需调用此方法
     */
    public void destroy() {
        sharedContext = null;
    }

    /**
     * 注销用户时
     * 删除本地缓存数据
     */
    public void logout() {
        // Unlike destroy, also deletes all three stored days, so the reloaded instance finds
        // nothing recorded and permits every change again.
        sharedContext = null;
        SharedPrefsUtil.removePreferenceByKey(mContext, UPDATE_BIRTH_DATE);
        SharedPrefsUtil.removePreferenceByKey(mContext, UPDATE_BIRTH_COORDINATE);
        SharedPrefsUtil.removePreferenceByKey(mContext, UPDATE_COORDINATE);
    }
}
