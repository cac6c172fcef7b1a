/*
 * Presenter for the photo preview screen that keeps the previewed list and current index, and
 * reads and changes selection through the default PhotoSelector. It keeps the select and origin
 * toggles, the send-button count and the limit notice in step with that selector. loadPreviewList
 * must first store a non-empty list, or selectPhoto, setOriginChecked and setChecked do nothing.
 * Captured photos take no part in selection.
 */
package com.belvono.starcity.ui.common.image;

import com.belvono.starcity.model.MediaPhoto;
import com.belvono.starcity.util.picker.PhotoSelector;

import java.util.ArrayList;
import java.util.List;

public class PreviewPresenter implements PreviewContract.Presenter {
    //View
    private PreviewContract.View view;
    //图片选择管理者
    private PhotoSelector selectionManager;
    //当前照片列表
    private List<MediaPhoto> photos;
    //当前照片的索引
    private int currentIndex;

    public PreviewPresenter(PreviewContract.View view) {
        this.view = view;
        selectionManager = PhotoSelector.getDefaultInstance();
    }

    @Override
    public void start() {
        //NO-OP
    }

    @Override
    public void onPhotoCaptured(MediaPhoto photo) {
        // Any earlier selection is cleared before the single captured photo is shown.
        selectionManager.clearSelection();

        List<MediaPhoto> list = new ArrayList<MediaPhoto>();
        photo.setCapture(true);
        list.add(photo);
        loadPreviewList(list, 0);

        view.onCameraCaptured();
    }

    @Override
    public void loadPreviewList(List<MediaPhoto> list, int index) {
        if (list != null && list.size() > 0) {
            photos = list;
            // index is not range-checked, so it must lie within the list; the indicator shows it
            // 1-based, e.g. index 0 of 5 photos reads 1 of 5.
            currentIndex = index;
            view.showPreviewList(list, index);
            view.changeIndicatorTitle(index + 1, list.size());
            view.updateSendButtonState(selectionManager.getSelectedCount(),
                    selectionManager.getMaxCount());

            MediaPhoto photo = photos.get(currentIndex);
            // Camera placeholders get no select or origin state; origin state comes from the
            // selector's stored copy, when it has one.
            if (photo != null && !photo.isCamera()) {
                view.updateImageSelectState(selectionManager.isPathSelected(photo.getImagePath()));
                MediaPhoto temp = selectionManager.getPhoto(photo.getImagePath());
                if (temp != null) {
                    view.updateOriginSelectState(temp);
                }
            }
        } else {
            // A null or empty list resets state without updating the view.
            photos = null;
            currentIndex = 0;
        }
    }

    @Override
    public void selectPhoto(int index) {
        if (photos != null && currentIndex < photos.size()) {
            // index must lie within photos; unlike loadPreviewList, a photo the selector does not
            // hold falls back to its own origin state.
            currentIndex = index;

            MediaPhoto photo = photos.get(index);
            if (photo != null && !photo.isCamera()) {
                MediaPhoto temp = selectionManager.getPhoto(photo.getImagePath());
                if (temp != null) {
                    view.updateOriginSelectState(temp);
                } else {
                    view.updateOriginSelectState(photo);
                }
                view.updateImageSelectState(selectionManager.isSelected(photo));
            }
        }
    }

    @Override
    public void setOriginChecked(boolean isOrigin) {
        if (photos != null && currentIndex < photos.size()) {
            MediaPhoto photo = photos.get(currentIndex);

            // A captured photo only flips its own origin flag; no selection happens.
            if (photo.isCapture()) {
                photo.setOrigin(isOrigin);
                view.updateOriginSelectState(photo);
            } else {
                //优先选择当前图片
                if (isOrigin && !selectionManager.isSelected(photo)) {
                    boolean success = selectionManager.setSelected(true, photos.get(currentIndex));
                    if (success) {
                        view.updateImageSelectState(true);
                        view.updateSendButtonState(selectionManager.getSelectedCount(),
                                selectionManager.getMaxCount());
                    }
                }
                //如果选择当前图片成功
                if (selectionManager.isSelected(photo)) {
                    photo.setOrigin(isOrigin);
                    selectionManager.updatePhoto(photo);
                    view.updateOriginSelectState(photo);
                } else if (isOrigin) { //选择失败显示已满
                    view.onImageCheckedFull(selectionManager.getMaxCount());
                }
            }
        }
    }

    @Override
    public void setChecked(boolean check) {
        if (photos != null && currentIndex < photos.size()) {
            MediaPhoto photo = photos.get(currentIndex);
            if (!photo.isCapture()) {
                boolean success = selectionManager.setSelected(check, photo);
                if (success) {
                    view.updateImageSelectState(check);
                    view.updateSendButtonState(selectionManager.getSelectedCount(),
                            selectionManager.getMaxCount());

                    // Unchecking also clears origin, so the photo does not keep it after
                    // deselection; a failed uncheck is silent.
                    if (!check) {
                        photo.setOrigin(false);
                        view.updateOriginSelectState(photo);
                    }
                } else if (check) {
                    view.onImageCheckedFull(selectionManager.getMaxCount());
                }
            }
        }
    }

    @Override
    public List<MediaPhoto> getPhotos() {
        // Returns the selector's selected photos, not the previewed list.
        return selectionManager != null ? selectionManager.getSelectedPhotos() : null;
    }
}
