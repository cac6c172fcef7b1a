/*
 * Records in preferences the day on which each of three items was last saved, and reports whether
 * each record is missing or more than a month old. The singleton reads all three stored days only
 * when it is created. The save methods write today's date to preferences without touching those
 * cached fields, so the is...Invalid checks keep their earlier answers until clearInstance or
 * clearAll drops the instance and the next getInstance reads preferences again.
 */
package com.belvono.starcity.cache;

import android.content.Context;
import android.text.TextUtils;

import com.belvono.starcity.MyApplication;
import com.belvono.starcity.util.DateTimeUtils;
import com.belvono.starcity.util.PrefsStore;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.ISODateTimeFormat;

public class BirthInfoManager {

    private static final String BIRTH_DATE_KEY = "birth_date";
    private static final String BIRTH_COORDINATE_KEY = "birth_coordinate";
    private static final String COORDINATE_KEY = "coordinate";

    private static BirthInfoManager instance;

    private Context context;

    /**
     * Cached copies of the stored day strings, null or empty when never saved; they are filled
     * only when getInstance creates the instance.
     */
    private String birthDate;
    private String birthCoordinate;
    private String coordinate;


    private BirthInfoManager() {
        this.context = MyApplication.getInstance();
    }

    public static BirthInfoManager getInstance() {
        if (instance == null) {
            instance = new BirthInfoManager();
            instance.loadBirthDate();
            instance.loadBirthCoordinate();
            instance.loadCoordinate();
        }
        return instance;
    }

    private void loadBirthDate() {
        birthDate = PrefsStore.getString(context, BIRTH_DATE_KEY);
    }

    private void loadBirthCoordinate() {
        birthCoordinate = PrefsStore.getString(context, BIRTH_COORDINATE_KEY);
    }

    private void loadCoordinate() {
        coordinate = PrefsStore.getString(context, COORDINATE_KEY);
    }

    /**
     * True when no day is stored or DateTimeUtils.isOverAMonth judges the stored day more than a
     * month old; the other two checks apply the same rule to their own keys.
     */
    public boolean isBirthDateInvalid() {
        if (TextUtils.isEmpty(birthDate) || DateTimeUtils.isOverAMonth(birthDate)) {
            return true;
        }
        return false;
    }

    public boolean isBirthCoordinateInvalid() {
        if (TextUtils.isEmpty(birthCoordinate) || DateTimeUtils.isOverAMonth(birthCoordinate)) {
            return true;
        }
        return false;
    }

    public boolean isCoordinateInvalid() {
        if (TextUtils.isEmpty(coordinate) || DateTimeUtils.isOverAMonth(coordinate)) {
            return true;
        }
        return false;
    }

    /**
     * Today's date in the Asia/Shanghai zone as an ISO year-month-day string, whatever zone the
     * device uses.
     */
    private String todayString() {
        return new DateTime(DateTimeZone.forID("Asia/Shanghai")).toString(ISODateTimeFormat.yearMonthDay());
    }

    public void saveBirthDate() {
        PrefsStore.putString(context, BIRTH_DATE_KEY, todayString());
    }

    public void saveBirthCoordinate() {
        PrefsStore.putString(context, BIRTH_COORDINATE_KEY, todayString());
    }

    public void saveCoordinate() {
        PrefsStore.putString(context, COORDINATE_KEY, todayString());
    }

    public void clearInstance() {
        instance = null;
    }

    /**
     * Drops the singleton and deletes the three stored days; this object's cached fields stay as
     * they were, so only an instance obtained afterwards sees the records as missing.
     */
    public void clearAll() {
        instance = null;
        PrefsStore.remove(context, BIRTH_DATE_KEY);
        PrefsStore.remove(context, BIRTH_COORDINATE_KEY);
        PrefsStore.remove(context, COORDINATE_KEY);
    }
}
