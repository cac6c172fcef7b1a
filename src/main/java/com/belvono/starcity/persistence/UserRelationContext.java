/*
 * Caches the user's chat relations, a list of friend IDs and a map from user ID to expire time, as
 * one ChatCondition held in memory and saved as JSON in shared preferences. sharedContext restores
 * the saved copy. checkNewRelationInfo fetches fresh data from the server and, on a zero
 * ErrorCode, replaces the whole in-memory object and saves it. updateSingleDcInfo patches one
 * user's entry locally, and canChat answers from whichever copy is present. A timestamp of the
 * last successful fetch, kept only in memory, drives ifNeedUpdate.
 */
package com.belvono.starcity.persistence;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.belvono.starcity.MyApplication;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.ErrorAction;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.model.DCRecord;
import com.belvono.starcity.model.DCRecordList;
import com.belvono.starcity.model.local.ChatCondition;
import com.belvono.starcity.model.response.DCInfoResponse;
import com.belvono.starcity.util.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class UserRelationContext {

    private static final String USER_RELATION_KEY = "user_relation_key";

    /**
     * Time of the last successful fetch; zero means none yet or a reset.
     */
    private long lastUpdateTimes;
    private static UserRelationContext sharedContext;

    private ChatCondition mChatCondition;

    public static UserRelationContext sharedContext() {
        if (sharedContext == null) {
            sharedContext = new UserRelationContext();
            sharedContext.loadRelationInfo();
        }
        return sharedContext;
    }

    /**
     * Asynchronous; the timestamp moves only on success, so after a failure or a non-zero
     * ErrorCode ifNeedUpdate stays true and the next check retries.
     */
    public void checkNewRelationInfo() {
        ApiClient.init().getChatRelationInfo()
            .compose(RxSchedulers.io_main())
            .subscribe(r -> {
                if (r.ErrorCode == 0) {
                    updateLastTime();
                    saveRelationInfo(r);
                }
            }, new ErrorAction(throwable -> {
                throwable.printStackTrace();
            }));
    }

    private void loadRelationInfo() {
        String relationInfo = SharedPrefsUtil.getStringPreference(
                MyApplication.getInstance(),
                USER_RELATION_KEY
        );
        if (!TextUtils.isEmpty(relationInfo)) {
            mChatCondition = new Gson().fromJson(relationInfo, ChatCondition.class);
        }
    }

    private void updateMemoryInfo(DCInfoResponse dcInfoResponse) {
        if (dcInfoResponse == null) {
            return;
        }
        // A new ChatCondition replaces the old one, so entries missing from the response,
        // including those added by updateSingleDcInfo, are dropped.
        mChatCondition = new ChatCondition();
        List<Integer> friendIDs = new ArrayList<>();
        List<Integer> inFriendIDs = dcInfoResponse.getFriendIDs();
        if (inFriendIDs != null && !inFriendIDs.isEmpty()) {
            friendIDs.addAll(inFriendIDs);
        }
        mChatCondition.setFriendChatList(friendIDs);
        // Keyed by the other user's ID, with records from both directions in one array; when the
        // same user appears as sender and as receiver, the receiver record's expire time
        // overwrites the sender's.
        SparseArray<String> chatArray = new SparseArray<>();
        DCRecordList dcRecords = dcInfoResponse.getDCRecords();
        if (dcRecords != null) {
            List<DCRecord> asSenderRecords = dcRecords.getAsSender();
            if (asSenderRecords != null && !asSenderRecords.isEmpty()) {
                for (DCRecord record : asSenderRecords) {
                    if (record != null) {
                        chatArray.put(record.getUserID(), record.getExpireTime());
                    }
                }
            }
            List<DCRecord> asReceiverRecords = dcRecords.getAsReceiver();
            if (asReceiverRecords != null && !asReceiverRecords.isEmpty()) {
                for (DCRecord record : asReceiverRecords) {
                    if (record != null) {
                        chatArray.put(record.getUserID(), record.getExpireTime());
                    }
                }
            }
        }
        mChatCondition.setDcChatList(chatArray);
    }

    private void saveRelationInfo(DCInfoResponse dcInfoResponse) {
        updateMemoryInfo(dcInfoResponse);
        // A null response leaves the previous object in place; that object is saved again if
        // present, and nothing is written otherwise.
        if (mChatCondition != null) {
            SharedPrefsUtil.setStringPreference(
                    MyApplication.getInstance(),
                    USER_RELATION_KEY,
                    new Gson().toJson(mChatCondition)
            );
        }
    }

    /**
     * Works even before any fetch by creating an empty ChatCondition; each call rewrites the whole
     * stored object.
     */
    public void updateSingleDcInfo(int userID, String expireTime) {
        if (mChatCondition == null) {
            mChatCondition = new ChatCondition();
        }
        mChatCondition.updateDcInfo(userID, expireTime);
        SharedPrefsUtil.setStringPreference(
                MyApplication.getInstance(),
                USER_RELATION_KEY,
                new Gson().toJson(mChatCondition)
        );
    }

    private void updateLastTime() {
        this.lastUpdateTimes = System.currentTimeMillis();
    }

    public boolean ifNeedUpdate() {
        // True before the first successful fetch, after resetLastTime or logout, or once 54000000
        // ms have passed since the last success.
        return (lastUpdateTimes == 0
                || (System.currentTimeMillis() - lastUpdateTimes) >= 54000000);
    }

    /**
     * Makes ifNeedUpdate return true at once, forcing the next check to fetch.
     */
    public void resetLastTime() {
        lastUpdateTimes = 0;
    }

    /**
     * 返回与该用户的聊天状态，无本地关系数据时返回3
     */
    public int canChat(int userID) {
        return mChatCondition == null
                ? 3
                : mChatCondition.isDcChat(userID);
    }

    /**
     * 注销用户时
     * 删除本地id缓存表
     */
    public void logout() {
        // Keeps the singleton but clears its data and timestamp, so canChat uses its no-data
        // answer and ifNeedUpdate reports true until the next successful fetch.
        SharedPrefsUtil.removePreferenceByKey(MyApplication.getInstance(), USER_RELATION_KEY);
        mChatCondition = null;
        lastUpdateTimes = 0;
    }
}
