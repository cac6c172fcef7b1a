/*
 * Pairs the image preview screen's view and presenter interfaces. The presenter takes the photo
 * list, page changes and user toggles, keeps selection in a shared manager, and pushes results
 * back through the view's callbacks. Those callbacks cover the page indicator, the select check,
 * the send button, the origin flag and the limit-reached notice.
 */
package com.belvono.starcity.ui.common.image;

import com.belvono.starcity.model.MediaPhoto;
import com.belvono.starcity.ui.base.BasePresenter;
import com.belvono.starcity.ui.base.BaseView;

import java.util.List;

public class ImagePreviewContract {

    interface View extends BaseView<Presenter> {

        void showPreviewList(List<MediaPhoto> photoList, int position);

        /**
         * The presenter passes a 1-based position here, with count as the list size.
         */
        void changeIndicatorTitle(int position, int count);

        void updateImageSelectState(boolean isSelected);

        void updateSendButtonState(int count, int maxCount);

        void onImageCheckedFull(int maxCount);

        void updateOriginSelectState(MediaPhoto mediaPhoto);

        void onCameraCaptured();
    }

    interface Presenter extends BasePresenter {

        void updatePreviewList(List<MediaPhoto> photoList, int position);

        void updatePreviewWithPosition(int position);

        void toggleImageSelect(boolean isSelected);

        List<MediaPhoto> getSelectPhotoList();

        void updateCameraPreview(MediaPhoto photo);

        void toggleOriginImageSelect(boolean isSelected);
    }

}
