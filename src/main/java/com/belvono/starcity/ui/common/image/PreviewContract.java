/*
 * Declares the view and presenter roles of the full-screen preview: the presenter holds the
 * previewed list and the current index. It drives the view's page indicator, select and origin
 * toggles, send-button count and limit notice.
 */
package com.belvono.starcity.ui.common.image;

import com.belvono.starcity.model.MediaPhoto;
import com.belvono.starcity.ui.base.BasePresenter;
import com.belvono.starcity.ui.base.BaseView;

import java.util.List;

/**
 *
 * 图片预览选择器的MVP约束
 */
public class PreviewContract {

    interface View extends BaseView<Presenter> {
        void showPreviewList(List<MediaPhoto> photos, int currentIndex);
        void updateImageSelectState(boolean isSelect);
        void onImageCheckedFull(int maxCount);
        void changeIndicatorTitle(int currentIndex, int totalCount);
        void updateSendButtonState(int selectedCount, int maxCount);
        void updateOriginSelectState(MediaPhoto photo);

        void onCameraCaptured();
    }

    interface Presenter extends BasePresenter {
        void loadPreviewList(List<MediaPhoto> photos, int currentIndex);
        void selectPhoto(int index);
        void setOriginChecked(boolean isOrigin);
        void setChecked(boolean check);
        List<MediaPhoto> getPhotos();

        /**
         * Replaces the preview with just the captured photo; the view then gets onCameraCaptured.
         */
        void onPhotoCaptured(MediaPhoto photo);
    }
}
