/*
 * Holds one process-wide share session: the message to share, a single chosen peer, and up to five
 * peers picked by list position, and tells registered listeners when picks change. Callers set the
 * message, add or remove picks, check isReady before sending, and call clear between sessions or
 * destroy to drop the whole instance.
 */
package com.belvono.starcity.ui.share;

import android.os.Build;

import com.belvono.starcity.model.local.share.PeerInterface;
import com.belvono.starcity.model.local.share.ShareMessage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 分享消息处理<br>
 * 需要分享目标
 */
public class ShareSelectManager {
    /**
     * Created lazily by getInstance and set to null by destroy, after which the next getInstance
     * returns a new, empty manager.
     */
    private static ShareSelectManager mManager;

    /**
     * Keyed by list position, in first-insertion order; changes made through getSelectPeerMap skip
     * the limit and the listeners.
     */
    private Map<Integer, PeerInterface> mSelectPeerMap;
    private PeerInterface mSingleSelectPeer;
    private List<SelectUpdateListener> mUpdateListener;
    private ShareMessage mShareMessage;
    /**
     * Checked before each put, so a full map refuses even a position it already holds.
     */
    private static final int LIMIT_SELECT = 5;

    public static ShareSelectManager getInstance() {
        if (mManager == null) {
            mManager = new ShareSelectManager();
        }
        return mManager;
    }

    private ShareSelectManager() {
        createNewMap();
    }

    public void setShareMessage(ShareMessage message) {
        mShareMessage = message;
    }

    public ShareMessage getShareMessage() {
        return mShareMessage;
    }

    public PeerInterface getSingleSelectPeer() {
        return mSingleSelectPeer;
    }

    public void setSingleSelectPeer(PeerInterface mSingleSelectPeer) {
        this.mSingleSelectPeer = mSingleSelectPeer;
    }

    public Map<Integer, PeerInterface> getSelectPeerMap() {
        return mSelectPeerMap;
    }

    /**
     * 创建新的选择列表
     */
    private void createNewMap() {
        mSelectPeerMap = new LinkedHashMap<>();
    }

    /**
     * 获取已选分享目标个数
     */
    public int getCount() {
        return mSelectPeerMap == null ? 0 : mSelectPeerMap.size();
    }

    /**
     * 添加一个已选分享目标
     *
     * @return 添加成功
     */
    public boolean add(int position, PeerInterface peer) {
        if (mSelectPeerMap == null) {
            createNewMap();
        }
        // With four picks, adding a position already present replaces its peer, keeps the count at
        // four and still fires add to listeners; with five picks any add returns false.
        if (getCount() >= LIMIT_SELECT) {
            return false;
        } else {
            mSelectPeerMap.put(position, peer);
            onAdd(position, peer);
            return true;
        }
    }

    /**
     * 删除指定选择项
     *
     * @return 删除成功
     */
    public boolean remove(int position) {
        boolean contain = false;
        if (mSelectPeerMap != null) {
            // Returns true and notifies listeners whenever the map exists, even if position was
            // not picked.
            mSelectPeerMap.remove(position);
            onRemove(position);
            contain = true;
        }
        return contain;
    }

    public boolean contains(int position) {
        if (mSelectPeerMap != null) {
            return mSelectPeerMap.containsKey(position);
        }
        return false;
    }

    public boolean isReady() {
        // Ready means a message plus either the single peer or at least one picked peer.
        return mShareMessage != null && (mSingleSelectPeer != null || (mSelectPeerMap != null && !mSelectPeerMap.isEmpty()));
    }

    /**
     * android 7.0以上SD卡权限管理
     */
    public boolean ifNeedPermission(){
        // True only on API 24 or later when the share object carries an image path.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && mShareMessage != null && mShareMessage.getShareObject() != null && mShareMessage.getShareObject().getShareImagePath() != null;
    }

    public void clear() {
        if (mSelectPeerMap != null) {
            mSelectPeerMap.clear();
        }
        // Keeps the message and listeners, so the same session can start picking again.
        mSingleSelectPeer = null;
    }

    public void destroy() {
        // Unlike clear, also drops the message, the listeners and the singleton, so getInstance
        // next builds a fresh manager.
        clear();
        mManager = null;
        if (mUpdateListener != null) {
            mUpdateListener.clear();
        }
        mShareMessage = null;
        mUpdateListener = null;
    }

    private void onAdd(int position, PeerInterface peer) {
        if (mUpdateListener != null && !mUpdateListener.isEmpty()) {
            for (SelectUpdateListener listener : mUpdateListener) {
                // Each listener gets the change first and then the new count.
                listener.add(position, peer);
                listener.updateCount(getCount());
            }
        }
    }

    private void onRemove(int position) {
        if (mUpdateListener != null && !mUpdateListener.isEmpty()) {
            for (SelectUpdateListener listener : mUpdateListener) {
                listener.remove(position);
                listener.updateCount(getCount());
            }
        }
    }

    private void onCountChanged() {
        if (mUpdateListener != null && !mUpdateListener.isEmpty()) {
            for (SelectUpdateListener listener : mUpdateListener) {
                listener.updateCount(getCount());
            }
        }
    }

    public interface SelectUpdateListener {
        void add(int position, PeerInterface obj);

        void remove(int position);

        void updateCount(int count);
    }

    public void addSelectUpdateListener(SelectUpdateListener listener) {
        if (mUpdateListener == null) {
            mUpdateListener = new ArrayList<>();
        }
        mUpdateListener.add(listener);
    }
}
