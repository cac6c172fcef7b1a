/*
 * Keeps the set of chosen photos under a count limit, keyed by image path, behind one static
 * shared instance. getInstance reuses that instance while the limit matches, and builds a fresh
 * one when a different limit is asked for, which drops the old selection. selectImage and
 * unSelectImage are the only paths that add or remove entries, and the toggle helpers route to
 * them. The query methods all read the same map. destroy empties the map and drops the static
 * reference, so the next getInstance starts over.
 */
package com.belvono.starcity.util.media;

import android.text.TextUtils;

import com.belvono.starcity.model.MediaPhoto;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 图片选择控制类 单例模式
 */

public class ImageSelectManager {

    /**
     * Selected photos keyed by image path, so a path appears at most once. When the manager builds
     * this map itself it is a LinkedHashMap, so values come back in selection order.
     */
    private Map<String, MediaPhoto> mSelectImageMap;
    private static ImageSelectManager mManager;
    private int mMaxCount;
    private List<MediaPhoto> mTempMultiSelectImageList;

    /**
     * A map passed in is used as is, not copied, so later selections and clear() also change the
     * caller's map.
     */
    private ImageSelectManager(Map<String, MediaPhoto> selectMap, int max) {
        if (selectMap == null) {
            mSelectImageMap = new LinkedHashMap<>();
        } else {
            mSelectImageMap = selectMap;
        }
        mMaxCount = max;
    }

    public static ImageSelectManager getInstance(Map<String, MediaPhoto> selectMap, int max) {
        // Example: getInstance(a, 9) then getInstance(b, 9) returns the first instance and ignores
        // b, while getInstance(b, 6) replaces it with a manager built on b.
        if (mManager == null || mManager.getMaxCount() != max) {
            mManager = new ImageSelectManager(selectMap, max);
        }
        return mManager;
    }

    @Deprecated
    public static ImageSelectManager getInstance() {
        // Falls back to a limit of 9 when no instance exists yet.
        return mManager != null ? mManager : getInstance(null, 9);
    }

    public boolean selectImage(MediaPhoto photo) {
        // Refuses the add when the limit is already reached, the photo is null or it is flagged as
        // camera. It returns false so callers can tell nothing was added.
        if (mSelectImageMap.size() >= mMaxCount ||
                photo == null ||
                photo.isCamera()) {
            return false;
        }
        String key = photo.getImagePath();
        // An empty path, or one already in the map, is refused, so reselecting the same photo
        // never counts twice.
        if (TextUtils.isEmpty(key) || isImageSelected(key)) {
            return false;
        } else {
            mSelectImageMap.put(key, photo);
            return true;
        }
    }

    public boolean unSelectImage(MediaPhoto photo) {
        if (photo != null) {
            String key = photo.getImagePath();
            if (!TextUtils.isEmpty(key) && isImageSelected(key)) {
                mSelectImageMap.remove(key);
                return true;
            }
        }

        return false;
    }

    public void setTempMultiSelectImageList(List<MediaPhoto> list) {
        mTempMultiSelectImageList = list;
    }

    public List<MediaPhoto> getTempMultiSelectImageList() {
        return mTempMultiSelectImageList;
    }

    public void toggleOriginImage(MediaPhoto photo, boolean isSelected) {
        if (photo != null && !photo.isCamera()) {
            String key = photo.getImagePath();
            if (!TextUtils.isEmpty(key)) {
                // The origin flag is set on the stored instance, not on the argument; a photo that
                // is not selected is left unchanged.
                MediaPhoto originPhoto = mSelectImageMap.get(key);
                if (originPhoto != null) {
                    originPhoto.setOrigin(isSelected);
                }
            }
        }
    }

    public boolean toggleSelectImage(boolean isSelected, MediaPhoto photo) {
        return isSelected ? selectImage(photo) : unSelectImage(photo);
    }

    public int getCount() {
        return mSelectImageMap != null ? mSelectImageMap.size() : 0;
    }

    public int getMaxCount() {
        return mMaxCount;
    }

    public boolean isFull() {
        return mSelectImageMap != null && mSelectImageMap.size() >= mMaxCount;
    }

    public boolean isImageSelected(String key) {
        return mSelectImageMap != null && mSelectImageMap.containsKey(key);
    }

    public boolean isImageSelected(MediaPhoto photo) {
        if (photo != null) {
            String key = photo.getImagePath();
            if (!TextUtils.isEmpty(key)) {
                return isImageSelected(key);
            }
        }

        return false;
    }

    public boolean isOriginChecked(MediaPhoto photo) {
        // Reads the flag on the given object only, which may differ from the stored instance for
        // the same path.
        return photo != null && photo.isOrigin();
    }

    public void updateOriginSelect(MediaPhoto photo) {
        if (mSelectImageMap != null && photo != null) {
            String key = photo.getImagePath();
            // Only swaps the stored object for a path that is already selected, so it cannot grow
            // the selection past the limit.
            if (!TextUtils.isEmpty(key) && mSelectImageMap.containsKey(key)) {
                mSelectImageMap.put(key, photo);
            }
        }
    }

    public MediaPhoto getMediaPhoto(String key) {
        if (!TextUtils.isEmpty(key) && mSelectImageMap != null) {
            MediaPhoto photo = mSelectImageMap.get(key);
            if (photo != null) {
                return photo;
            }
        }

        return null;
    }

    public List<MediaPhoto> getMediaPhotoList() {
        // Returns null rather than an empty list when nothing is selected; otherwise it returns a
        // fresh copy in map order.
        return mSelectImageMap != null && mSelectImageMap.size() > 0 ?
                new ArrayList<>(mSelectImageMap.values()) : null;
    }

    public void clear() {
        if (mSelectImageMap != null) {
            mSelectImageMap.clear();
        }
    }

    public void destroy() {
        clear();
        // Clearing the static reference makes the next getInstance build a new manager. The shared
        // map is emptied first, including a map passed in by a caller.
        mManager = null;
        mTempMultiSelectImageList = null;
    }
}
