package com.belvono.starcity.util.picker;

import com.belvono.starcity.model.MediaPhoto;
import com.belvono.starcity.util.media.ImageSelectManager;

import java.util.List;
import java.util.Map;

/**
 * The photo selection of the picker screens, under the names they use. The selection itself is
 * kept by the single ImageSelectManager, so old and new screens share it.
 */
public class PhotoSelector {

    private static final PhotoSelector INSTANCE = new PhotoSelector();

    private PhotoSelector() {
    }

    /**
     * A different max starts a new, empty selection (see ImageSelectManager.getInstance).
     */
    public static PhotoSelector getInstance(Map<String, MediaPhoto> selectMap, int max) {
        ImageSelectManager.getInstance(selectMap, max);
        return INSTANCE;
    }

    public static PhotoSelector getDefaultInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("deprecation")
    private ImageSelectManager manager() {
        return ImageSelectManager.getInstance();
    }

    public boolean select(MediaPhoto photo) {
        return manager().selectImage(photo);
    }

    public boolean deselect(MediaPhoto photo) {
        return manager().unSelectImage(photo);
    }

    public boolean setSelected(boolean selected, MediaPhoto photo) {
        return manager().toggleSelectImage(selected, photo);
    }

    public boolean isSelected(MediaPhoto photo) {
        return manager().isImageSelected(photo);
    }

    public boolean isPathSelected(String path) {
        return manager().isImageSelected(path);
    }

    public MediaPhoto getPhoto(String path) {
        return manager().getMediaPhoto(path);
    }

    public void updatePhoto(MediaPhoto photo) {
        manager().updateOriginSelect(photo);
    }

    public int getSelectedCount() {
        return manager().getCount();
    }

    public int getMaxCount() {
        return manager().getMaxCount();
    }

    public boolean isFull() {
        return manager().isFull();
    }

    public List<MediaPhoto> getSelectedPhotos() {
        return manager().getMediaPhotoList();
    }

    /**
     * The list a preview pages through.
     */
    public void setPhotos(List<MediaPhoto> photos) {
        manager().setTempMultiSelectImageList(photos);
    }

    public List<MediaPhoto> getPhotos() {
        return manager().getTempMultiSelectImageList();
    }

    public void clearSelection() {
        manager().clear();
    }

    /**
     * Drops the selection, the preview list and the limit.
     */
    public void reset() {
        manager().destroy();
    }
}
