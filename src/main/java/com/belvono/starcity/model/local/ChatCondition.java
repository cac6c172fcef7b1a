/*
 * Answers, per user id, whether a friend chat exists and what state a Dc chat record is in, using
 * one of four codes. Both collections start null, and the two code-returning queries then report
 * CHAT_UN_KNOW. The update methods create the collections on first use, so after any update an
 * absent uid reads as CHAT_FALSE instead.
 */
package com.belvono.starcity.model.local;

import android.text.TextUtils;

import com.belvono.starcity.model.LocalDcRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public class ChatCondition {

    public static final int CHAT_TRUE = 1;

    public static final int CHAT_FALSE = 2;

    public static final int CHAT_UN_KNOW = 3;

    public static final int CHAT_EXPIRED = 4;

    /**
     * When null, isFriend answers CHAT_UN_KNOW; an empty list answers CHAT_FALSE for every uid.
     */
    private List<Integer> friendChatList;

    private Map<Integer, LocalDcRecord> dcChatList;

    public List<Integer> getFriendChatList() {
        return friendChatList;
    }

    public void setFriendChatList(List<Integer> friendChatList) {
        this.friendChatList = friendChatList;
    }

    public Map<Integer, LocalDcRecord> getDcChatList() {
        return dcChatList;
    }

    public void setDcChatList(Map<Integer, LocalDcRecord> dcChatList) {
        this.dcChatList = dcChatList;
    }

    public int isFriend(int uid) {
        {
            if (friendChatList == null) {
                return CHAT_UN_KNOW;
            }

            if (friendChatList.contains(uid)) {
                return CHAT_TRUE;
            } else {
                return CHAT_FALSE;
            }
        }
    }

    public int isDcChat(int uid) {
        if (dcChatList == null) {
            return CHAT_UN_KNOW;
        } else {
            LocalDcRecord chatEntity = dcChatList.get(uid);
            if (chatEntity == null) {
                return CHAT_FALSE;
            }

            String expireString = chatEntity.getExpireTime();

            if (TextUtils.isEmpty(expireString)) {
                return CHAT_FALSE;
            } else {
                // Joda parses the expiry as an ISO-8601 string, and a non-empty value it cannot
                // parse throws IllegalArgumentException out of this method. An expiry at or before
                // now gives CHAT_EXPIRED.
                DateTime expireDate = new DateTime(expireString);
                return expireDate.isAfterNow() ? CHAT_TRUE : CHAT_EXPIRED;
            }
        }
    }

    /**
     * Returns the stored expiry only when the record is flagged as sent to me, without checking
     * whether that time has passed; otherwise it returns null.
     */
    public String isSendToMeTime(int uid) {
        if (dcChatList != null) {
            LocalDcRecord chatEntity = dcChatList.get(uid);
            if (chatEntity != null && chatEntity.isSendToMe()) {
                return chatEntity.getExpireTime();
            } else {
                return null;
            }
        } else {
            return null;
        }
    }


    /**
     * Duplicates are skipped, so repeated calls keep one entry per uid.
     */
    public void updateFriendList(int uid) {
        if (friendChatList == null) {
            friendChatList = new ArrayList<>();
        }

        if (!friendChatList.contains(uid)) {
            friendChatList.add(uid);
        }
    }

    /**
     * Overwrites any earlier record for the uid; for example, after updateDcInfo(7, null, false),
     * isDcChat(7) gives CHAT_FALSE because the expiry is empty.
     */
    public void updateDcInfo(int uid, String expireTime, boolean isSendTome) {
        if (dcChatList == null) {
            dcChatList = new HashMap<>();
        }

        dcChatList.put(uid, new LocalDcRecord(expireTime, isSendTome));
    }

}
