/*
 * Presenter for the image preview screen. It holds the previewed list and current index, and keeps
 * selection state in the ImageSelectManager singleton. updatePreviewList or updateCameraPreview
 * must run first, because the toggle and page methods do nothing while the list is null. A camera
 * capture is previewed alone and flagged as captured, so only its own origin flag toggles and it
 * never enters the manager.
 */
package com.belvono.starcity.ui.common.image;

import com.belvono.starcity.model.MediaPhoto;
import com.belvono.starcity.util.media.ImageSelectManager;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewPresenter implements ImagePreviewContract.Presenter {

    private ImagePreviewContract.View mImagePreviewView;

    private List<MediaPhoto> mPhotoList;
    /**
     * Fetched via getInstance, so selections outlive this presenter and are shared with other
     * screens using the manager.
     */
    private ImageSelectManager mSelectManager;
    /**
     * Index into mPhotoList of the page now shown.
     */
    private int mCurrentPosition;

    public ImagePreviewPresenter(ImagePreviewContract.View view) {
        this.mImagePreviewView = view;
        this.mSelectManager = ImageSelectManager.getInstance();
    }

    @Override
    public void start() {

    }

    @Override
    public void updateCameraPreview(MediaPhoto photo) {
        // A capture replaces any earlier selection, and it is previewed as a one-item list at
        // index 0.
        mSelectManager.clear();
        List<MediaPhoto> photoList = new ArrayList<>();
        photo.setCapture(true);
        photoList.add(photo);
        updatePreviewList(photoList, 0);
        mImagePreviewView.onCameraCaptured();
    }

    @Override
    public void updatePreviewList(List<MediaPhoto> list, int to) {
        // A null or empty list resets the state, and the view is left untouched.
        if (list != null && list.size() > 0) {
            MediaPhoto photo = list.get(0);
            // A leading camera entry is removed from the caller's list and the target shifts down.
            // For example, [camera, a, b] with to = 2 becomes [a, b] with to = 1, still pointing
            // at b.
            if (photo.isCamera()) {
                list.remove(photo);
                to--;
            }
            mPhotoList = list;
            mCurrentPosition = to;
            mImagePreviewView.showPreviewList(list, to);
            // The indicator gets a 1-based page, so index 0 of 3 shows as 1 of 3.
            mImagePreviewView.changeIndicatorTitle(to + 1, list.size());
            mImagePreviewView.updateSendButtonState(mSelectManager.getCount(), mSelectManager.getMaxCount());
            MediaPhoto mediaPhoto = mPhotoList.get(mCurrentPosition);
            if (mediaPhoto != null && !mediaPhoto.isCamera()) {
                mImagePreviewView.updateImageSelectState(mSelectManager.isImageSelected(mediaPhoto.getImagePath()));
                MediaPhoto selectPhoto = mSelectManager.getMediaPhoto(mediaPhoto.getImagePath());
                if (selectPhoto != null) {
                    mImagePreviewView.updateOriginSelectState(selectPhoto);
                }
            }
        } else {
            mPhotoList = null;
            mCurrentPosition = 0;
        }
    }

    @Override
    public void updatePreviewWithPosition(int position) {
        if (mPhotoList != null && mCurrentPosition < mPhotoList.size()) {
            mCurrentPosition = position;
            // The origin state comes from the manager's stored copy when the photo is selected,
            // and falls back to the photo itself otherwise.
            MediaPhoto photo = mPhotoList.get(position);
            if (photo != null && !photo.isCamera()) {
                MediaPhoto selectPhoto = mSelectManager.getMediaPhoto(photo.getImagePath());
                if (selectPhoto != null) {
                    mImagePreviewView.updateOriginSelectState(selectPhoto);
                } else {
                    mImagePreviewView.updateOriginSelectState(photo);
                }
                mImagePreviewView.updateImageSelectState(mSelectManager.isImageSelected(photo));
            }
        }
    }

    @Override
    public void toggleOriginImageSelect(boolean isSelected) {
        if (mPhotoList != null && mCurrentPosition < mPhotoList.size()) {
            MediaPhoto photo = mPhotoList.get(mCurrentPosition);
            // Captured photos skip the manager, so only their own origin flag changes.
            if (photo.isCapture()) {
                photo.setOrigin(isSelected);
                mImagePreviewView.updateOriginSelectState(photo);
            } else {
                // Turning on origin for an unselected photo selects it first. If the manager
                // refuses, the photo stays unselected and the check below shows the limit notice.
                if (isSelected && !mSelectManager.isImageSelected(photo)) {
                    boolean result = mSelectManager.toggleSelectImage(true, mPhotoList.get(mCurrentPosition));
                    if (result) {
                        mImagePreviewView.updateImageSelectState(true);
                        mImagePreviewView.updateSendButtonState(mSelectManager.getCount(), mSelectManager.getMaxCount());
                    }
                }
                if (mSelectManager.isImageSelected(photo)) {
                    photo.setOrigin(isSelected);
                    mSelectManager.updateOriginSelect(photo);
                    mImagePreviewView.updateOriginSelectState(photo);
                } else {
                    mImagePreviewView.onImageCheckedFull(mSelectManager.getMaxCount());
                }
            }
        }
    }

    @Override
    public void toggleImageSelect(boolean isSelected) {
        if (mPhotoList != null && mCurrentPosition < mPhotoList.size()) {
            MediaPhoto photo = mPhotoList.get(mCurrentPosition);
            // Captured photos can't be selected or deselected.
            if (!photo.isCapture()) {
                boolean result = mSelectManager.toggleSelectImage(isSelected, photo);
                if (result) {
                    mImagePreviewView.updateImageSelectState(isSelected);
                    mImagePreviewView.updateSendButtonState(mSelectManager.getCount(), mSelectManager.getMaxCount());
                    if (!isSelected) {
                        // 如果取消选中
                        // 重置是否为原图的状态，同时更新UI
                        photo.setOrigin(false);
                        mImagePreviewView.updateOriginSelectState(photo);
                    }
                } else if (isSelected) {
                    mImagePreviewView.onImageCheckedFull(mSelectManager.getMaxCount());
                }
            }
        }
    }

    @Override
    public List<MediaPhoto> getSelectPhotoList() {
        // Returns null only when no manager is set.
        return mSelectManager != null ? mSelectManager.getMediaPhotoList() : null;
    }

}
