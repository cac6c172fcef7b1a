/*
 * Keeps the IDs of moments and of comments the user has liked, each as a list of at most 200
 * integers saved as JSON in shared preferences under its own key. The single instance loads both
 * lists on first access through sharedContext. Like and dislike calls change the in-memory list
 * and write it back only when it actually changed. The moment half repeats the same add, remove
 * and save steps as the comment half. logout drops the instance and deletes both stored keys, so
 * the next sharedContext call reloads from the cleared keys.
 */
package com.belvono.starcity.persistence;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvono.starcity.MyApplication;
import com.belvono.starcity.util.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class LikeCache {

    private Context mContext;
    /**
     * The one shared instance; logout clears it so that the next sharedContext call builds and
     * loads a new one.
     */
    private static LikeCache sharedContext;

    private static final String LIKE_KEY_MOMENT = "like_moment";
    private static final String LIKE_KEY_COMMENT = "like_comment";

    private List<Integer> mCommentIdList;
    private List<Integer> mMomentIdList;

    /**
     * Cap on each list; once a list holds exactly this many IDs, adding a new one first removes
     * the entry at index 0, which is the oldest because new IDs are always appended at the end.
     */
    private static final int MAX_COUNT = 200;

    private LikeCache() {
        mContext = MyApplication.getInstance();
    }

    /**
     * Synchronized so that two threads on first access cannot each build an instance; both lists
     * are loaded before the instance is returned.
     */
    public static synchronized LikeCache sharedContext() {
        if (sharedContext == null) {
            sharedContext = new LikeCache();
            sharedContext.loadMomentLikeInfo();
            sharedContext.loadCommentLikeInfo();
        }
        return sharedContext;
    }

    /**
     * Reads the stored JSON array of moment IDs; when nothing is stored, starts an empty list
     * sized for MAX_COUNT entries.
     */
    private void loadMomentLikeInfo() {
        String likeInfoJson = SharedPrefsUtil.getStringPreference(
                mContext,
                LIKE_KEY_MOMENT
        );
        if (!TextUtils.isEmpty(likeInfoJson)) {
            // The TypeToken keeps the element type, so Gson builds a List of Integer rather than a
            // list of doubles.
            mMomentIdList = new Gson().fromJson(
                    likeInfoJson,
                    new TypeToken<List<Integer>>(){}.getType());
        } else {
            mMomentIdList = new ArrayList<>(MAX_COUNT);
        }
    }

    /**
     * Same steps as the moment loader, for the comment key and list.
     */
    private void loadCommentLikeInfo() {
        String likeInfoJson = SharedPrefsUtil.getStringPreference(
                mContext,
                LIKE_KEY_COMMENT
        );
        if (!TextUtils.isEmpty(likeInfoJson)) {
            mCommentIdList = new Gson().fromJson(
                    likeInfoJson,
                    new TypeToken<List<Integer>>(){}.getType());
        } else {
            mCommentIdList = new ArrayList<>(MAX_COUNT);
        }
    }

    public boolean isLikedComment(int commentId) {
        // False when the list is null or empty; otherwise a linear search through up to MAX_COUNT
        // boxed IDs, compared by value.
        return mCommentIdList != null
                && mCommentIdList.size() > 0
                && mCommentIdList.contains(commentId);
    }

    public boolean isLikedMoment(int momentId) {
        return mMomentIdList != null
                && mMomentIdList.size() > 0
                && mMomentIdList.contains(momentId);
    }

    /**
     * Preferences are written only when the ID was newly added, so repeated likes cause no write.
     */
    public void likeComment(int commentId) {
        boolean result = addCommentToList(commentId);
        if (result) {
            saveCommentList();
        }
    }

    /**
     * Preferences are written only when the ID was present and has been removed.
     */
    public void dislikeComment(int commentId) {
        boolean result = removeCommentFromList(commentId);
        if (result) {
            saveCommentList();
        }
    }

    /**
     * 验证是否与已有like项重复，如重复则不处理
     * 如超过最大数量上限，则删除最远的一条
     *
     * @param commentId 当前评论id
     * @return 返回是否添加成功
     */
    private boolean addCommentToList(int commentId) {
        boolean result = false;
        // Example: with 200 IDs stored, liking a new ID 77 removes the first entry and appends 77,
        // leaving 200; liking an ID already present returns false and changes nothing.
        if (!mCommentIdList.contains(commentId)) {
            if (mCommentIdList.size() == MAX_COUNT) {
                mCommentIdList.remove(0);
            }
            result = mCommentIdList.add(commentId);
        }

        return result;
    }

    /**
     * 验证是否与已有项重复，删除操作
     *
     * @param commentId 当前评论id
     * @return 返回删除是否成功
     */
    private boolean removeCommentFromList(int commentId) {
        boolean result = false;
        if (mCommentIdList.contains(commentId)) {
            // The position is looked up first so that remove(int) removes by position; passing the
            // ID itself to remove would treat it as an index, not as a value.
            int index = mCommentIdList.indexOf(commentId);
            mCommentIdList.remove(index);
            result = true;
        }

        return result;
    }

    /**
     * Serializes the whole comment list and overwrites the stored value under the comment key.
     */
    private synchronized void saveCommentList() {
        SharedPrefsUtil.setStringPreference(
                mContext,
                LIKE_KEY_COMMENT,
                new Gson().toJson(mCommentIdList)
        );
    }

    /**
     * Mirrors likeComment for moments: saves only when the ID was newly added.
     */
    public void likeMoment(int momentId) {
        boolean result = addMomentToList(momentId);
        if (result) {
            saveMomentList();
        }
    }

    public void dislikeMoment(int momentId) {
        boolean result = removeMomentFromList(momentId);
        if (result) {
            saveMomentList();
        }
    }

    /**
     * 验证是否与已有项重复，如重复则不处理
     * 如超过最大数量上限，则删除最远的一条
     *
     * @param momentId 当前动态id
     * @return 返回是否添加成功
     */
    private boolean addMomentToList(int momentId) {
        boolean result = false;
        // Same duplicate check and oldest-first eviction as addCommentToList, applied to the
        // moment list.
        if (!mMomentIdList.contains(momentId)) {
            if (mMomentIdList.size() == MAX_COUNT) {
                mMomentIdList.remove(0);
            }
            result = mMomentIdList.add(momentId);
        }

        return result;
    }

    /**
     * 验证是否与已有项重复，删除操作
     *
     * @param momentId 当前动态id
     * @return 返回删除是否成功
     */
    private boolean removeMomentFromList(int momentId) {
        boolean result = false;
        if (mMomentIdList.contains(momentId)) {
            // Looked up by index for the same reason as in removeCommentFromList.
            int index = mMomentIdList.indexOf(momentId);
            mMomentIdList.remove(index);
            result = true;
        }

        return result;
    }

    private synchronized void saveMomentList() {
        SharedPrefsUtil.setStringPreference(
                mContext,
                LIKE_KEY_MOMENT,
                new Gson().toJson(mMomentIdList)
        );
    }

    /**
     * 注销用户时
     * 删除本地缓存数据
     */
    public void logout() {
        // Only the static reference is cleared; an instance a caller still holds keeps its lists
        // in memory, while later sharedContext calls build a new instance from the cleared
        // preferences.
        sharedContext = null;
        SharedPrefsUtil.removePreferenceByKey(mContext, LIKE_KEY_COMMENT);
        SharedPrefsUtil.removePreferenceByKey(mContext, LIKE_KEY_MOMENT);
    }
}
