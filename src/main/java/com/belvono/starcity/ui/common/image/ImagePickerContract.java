/*
 * Declares the view and presenter roles of the image picker: the presenter loads folder and photo
 * lists and tracks which photos are selected against a maximum count. The view displays those
 * lists, the selected count and a notice when the limit is hit.
 */
package com.belvono.starcity.ui.common.image;

import com.belvono.starcity.model.ImageFolder;
import com.belvono.starcity.model.MediaPhoto;
import com.belvono.starcity.ui.base.BasePresenter;
import com.belvono.starcity.ui.base.BaseView;

import java.util.List;

/**
 *
 * 相册选择器的MVP约束
 */
public class ImagePickerContract {

    interface View extends BaseView<Presenter>{
        void updateSelectImageState(int selectedCount, int maxCount);
        void showPhotoList(List<MediaPhoto> photos);
        void showFolderList(List<ImageFolder> folders);
        void onImageChecked(boolean checked, MediaPhoto photo);
        /**
         * Receives the limit that was exceeded, so the view can show it.
         */
        void onSelectFailure(int maxCount);
    }

    interface Presenter extends BasePresenter{
        void loadFolders();
        void loadPhotos(boolean force);
        void selectFolder(String folderName);
        void updateSelectState();
        void setPhotoChecked(boolean checked, MediaPhoto photo);
        List<MediaPhoto> getSelectedPhotos();
        boolean setSelectedPhotos(List<MediaPhoto> photos);
        void clearSelection();
    }
}
