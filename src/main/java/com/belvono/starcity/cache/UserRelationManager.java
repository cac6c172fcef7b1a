/*
 * Holds the user's chat relations, a friend id list and a per-user map of dc records, as a
 * ChatCondition cached in memory and as JSON in preferences. fetchChatRelation requests the data.
 * DcInfoSuccessAction passes the response to onChatRelationFetched, which stamps the update time
 * and then rebuilds and saves the condition; request errors are only printed. updateDcInfo patches
 * single entries locally, and isStale tells callers when a refetch is due.
 */
package com.belvono.starcity.cache;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.belvono.starcity.MyApplication;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.DCRecord;
import com.belvono.starcity.model.DCRecordList;
import com.belvono.starcity.model.LocalDcRecord;
import com.belvono.starcity.model.local.ChatCondition;
import com.belvono.starcity.model.response.DCInfoResponse;
import com.belvono.starcity.util.PrefsStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserRelationManager {

    /**
     * Creating the instance deletes the entry under the old key; only the v2 key is read and
     * written.
     */
    private static final String USER_RELATION_KEY_OLD = "user_relation_key";
    private static final String USER_RELATION_KEY = "user_relation_key_v2";

    private static UserRelationManager instance;

    private ChatCondition chatCondition;
    /**
     * Milliseconds of the last successful fetch, kept in memory only; 0 means never, so a new
     * instance is always stale.
     */
    private long lastUpdateTime;

    public static UserRelationManager getInstance() {
        if (instance == null) {
            instance = new UserRelationManager();
            instance.clearOldKey();
            instance.loadChatCondition();
        }
        return instance;
    }

    private void clearOldKey() {
        PrefsStore.remove(MyApplication.getInstance(), USER_RELATION_KEY_OLD);
    }

    public void fetchChatRelation() {
        ApiClient.getService()
                .getChatRelationInfo()
                .compose(RxSchedulers.<DCInfoResponse>ioMainTransformer())
                .subscribe(DcInfoSuccessAction.create(this),
                        new SafeErrorAction(PrintStackTraceAction.getInstance()));
    }

    /**
     * A non-zero ErrorCode leaves both the cached condition and the update time unchanged.
     */
    final void onChatRelationFetched(DCInfoResponse response) {
        if (response.ErrorCode != 0) {
            return;
        }
        markUpdated();
        saveChatCondition(response);
    }

    private void loadChatCondition() {
        String json = PrefsStore.getString(MyApplication.getInstance(), USER_RELATION_KEY);
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            chatCondition = gson.fromJson(json, ChatCondition.class);
        }
    }

    /**
     * Replaces the whole condition, discarding entries added through updateDcInfo since the last
     * fetch.
     */
    private void buildChatCondition(DCInfoResponse response) {
        if (response == null) {
            return;
        }
        chatCondition = new ChatCondition();
        // 添加好友列表
        List<Integer> friendList = new ArrayList<>();
        List<Integer> serverFriendList = response.getFriendIDs();
        if (serverFriendList != null && !serverFriendList.isEmpty()) {
            friendList.addAll(serverFriendList);
        }
        chatCondition.setFriendChatList(friendList);
        // 添加dc列表，包括发件箱和收件箱
        Map<Integer, LocalDcRecord> dcMap = new HashMap<>();
        DCRecordList dcRecordList = response.getDCRecords();
        if (dcRecordList != null) {
            List<DCRecord> senderDcRecords = dcRecordList.getAsSender();
            if (senderDcRecords != null && !senderDcRecords.isEmpty()) {
                for (DCRecord dcRecord : senderDcRecords) {
                    if (dcRecord != null) {
                        dcMap.put(dcRecord.getUserID(),
                                new LocalDcRecord(dcRecord.getExpireTime(), false));
                    }
                }
            }
            // Receiver records are added after sender records, so a user in both lists keeps the
            // receiver entry: sender expiry A and receiver expiry B for user 7 leave
            // LocalDcRecord(B, true).
            List<DCRecord> receiverDcRecords = dcRecordList.getAsReceiver();
            if (receiverDcRecords != null && !receiverDcRecords.isEmpty()) {
                for (DCRecord dcRecord : receiverDcRecords) {
                    if (dcRecord != null) {
                        dcMap.put(dcRecord.getUserID(),
                                new LocalDcRecord(dcRecord.getExpireTime(), true));
                    }
                }
            }
        }
        chatCondition.setDcChatList(dcMap);
    }

    private void saveChatCondition(DCInfoResponse response) {
        buildChatCondition(response);
        if (chatCondition != null) {
            Gson gson = new Gson();
            String json = gson.toJson(chatCondition);
            PrefsStore.putString(MyApplication.getInstance(), USER_RELATION_KEY, json);
        }
    }

    /**
     * Creates an empty condition if none is cached, so updates work before any fetch, and writes
     * the whole condition back to preferences on each call.
     */
    public void updateDcInfo(int userId, String expireTime, boolean isReceive) {
        if (chatCondition == null) {
            chatCondition = new ChatCondition();
        }
        chatCondition.updateDcInfo(userId, expireTime, isReceive);
        // 保存到本地
        Gson gson = new Gson();
        String json = gson.toJson(chatCondition);
        PrefsStore.putString(MyApplication.getInstance(), USER_RELATION_KEY, json);
    }

    private void markUpdated() {
        lastUpdateTime = System.currentTimeMillis();
    }

    /**
     * Stale when never updated or when at least 15 minutes (900000 ms) have passed: updated at t,
     * it is still fresh at t+899999 and stale at t+900000.
     */
    public boolean isStale() {
        return lastUpdateTime == 0L
                || (System.currentTimeMillis() - lastUpdateTime >= 15 * 60 * 1000); // 15 minutes
    }

    public void invalidate() {
        lastUpdateTime = 0L;
    }

    /**
     * Returns 3 when nothing is cached; otherwise ChatCondition decides.
     */
    public int getDcChatState(int targetUserId) {
        return chatCondition == null ? 3 : chatCondition.isDcChat(targetUserId);
    }

    public String getSendToMeTime(int targetUserId) {
        return chatCondition != null ? chatCondition.isSendToMeTime(targetUserId) : null;
    }

    /**
     * Removes the stored JSON and forgets the condition and the update time, so the next isStale
     * is true.
     */
    public void clearChatCondition() {
        PrefsStore.remove(MyApplication.getInstance(), USER_RELATION_KEY);
        this.chatCondition = null;
        this.lastUpdateTime = 0L;
    }
}
