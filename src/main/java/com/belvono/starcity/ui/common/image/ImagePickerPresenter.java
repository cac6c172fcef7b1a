/*
 * Presenter for the image picker that turns the media loader's map of folder name to photos into a
 * folder list and a photo grid. It passes check and uncheck actions to a PhotoSelector, which
 * enforces the selection limit. loadPhotos must run first, because its callback stores the map
 * that loadFolders and buildFolder read without a null check.
 */
package com.belvono.starcity.ui.common.image;

import android.content.Context;
import android.support.annotation.NonNull;

import com.belvono.starcity.model.ImageFolder;
import com.belvono.starcity.model.MediaPhoto;
import com.belvono.starcity.util.picker.MediaLoader;
import com.belvono.starcity.util.picker.PhotoSelector;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.functions.Action1;

/**
 *
 * 相册选择器的代码实现
 */
public class ImagePickerPresenter implements ImagePickerContract.Presenter {
    /** View */
    private ImagePickerContract.View view;

    /**
     * Null until the loader callback fires; selectFolder ignores calls made before then.
     */
    private Map<String, List<MediaPhoto>> folderPhotos;
    private Context context;

    // 图片选择管理
    private PhotoSelector selectionManager;
    // 最大可选择图片的数目
    private int maxSelectCount;

    public ImagePickerPresenter(ImagePickerContract.View view, int maxSelectCount) {
        this.view = view;
        // The view must be a Context; any other view makes this cast throw ClassCastException.
        this.context = (Context)view;
        this.maxSelectCount = maxSelectCount;

        selectionManager = PhotoSelector.getInstance(null, maxSelectCount);
    }

    @Override
    public void start() {
        // Do nothing
    }

    @Override
    public void loadPhotos(boolean force) {
        MediaLoader.load(context, force, new Action1<Map<String, List<MediaPhoto>>>() {
            @Override
            public void call(Map<String, List<MediaPhoto>> stringListMap) {
                // The map must be stored before loadFolders, which dereferences it; the '所有图片'
                // entry is then shown as the initial grid.
                folderPhotos = stringListMap;
                loadFolders();
                selectFolder("所有图片"); // 显示默认目录下的图片
            }
        });
    }

    @Override
    public void selectFolder(String folderName) {
        if (folderPhotos != null) {
            // A name not present in the map yields null, which is passed to showPhotoList as is.
            List<MediaPhoto> list = folderPhotos.get(folderName);
            view.showPhotoList(list);
        }
    }

    /**
     * 加载本地相册目录
     */
    @Override
    public void loadFolders() {
        List<ImageFolder> folders = new ArrayList<>();

        Set<String> keys = folderPhotos.keySet();
        // Order follows the map's key iteration, except that '所有图片' is marked selected and moved
        // to the front: keys A, 所有图片, B give [所有图片, A, B].
        for (String folderName : keys) {
            ImageFolder folder = buildFolder(folderName);
            if ("所有图片".equals(folderName)) {
                folder.setSelect(true);
                folders.add(0, folder);
            } else {
                folders.add(folder);
            }
        }
        view.showFolderList(folders);
    }

    /**
     * 使用PhotoSelector刷新照片选择数量
     */
    @Override
    public void updateSelectState() {
        int count = 0;
        // A count of zero or below is reported as 0.
        if (selectionManager.getSelectedCount() > 0) {
            count = selectionManager.getSelectedCount();
        }
        view.updateSelectImageState(count, selectionManager.getMaxCount());
    }

    @Override
    public List<MediaPhoto> getSelectedPhotos() {
        return selectionManager.getSelectedPhotos();
    }

    /**
     * 使用PhotoSelector选择照片并判断是否超过最大选择数目
     * 超过最大值则调用View显示提示
     */
    @Override
    public void setPhotoChecked(boolean checked, MediaPhoto photo) {
        if (checked) {
            boolean ok = selectionManager.select(photo);
            // On a rejected select the method returns before updateSelectState, so the view gets
            // only the limit notice and the shown count stays unchanged.
            if (!ok) {
                // 图片数量超过最大选择数目
                view.onSelectFailure(selectionManager.getMaxCount());
                return;
            }
        } else {
            // 取消选择的图片
            selectionManager.deselect(photo);
        }
        updateSelectState();
    }

    @Override
    public void clearSelection() {
        if (selectionManager != null) {
            selectionManager.reset();
        }
    }

    @Override
    public boolean setSelectedPhotos(List<MediaPhoto> photos) {
        // Returns false only when no selector exists.
        if (selectionManager != null) {
            selectionManager.setPhotos(photos);
        } else {
            return false;
        }
        return true;
    }

    /**
     * 根据照片列表使用第一张图片路径作为相册封面
     */
    @NonNull
    private ImageFolder buildFolder(String folderName) {
        List<MediaPhoto> list = folderPhotos.get(folderName);
        ImageFolder folder;

        // The count is the list size and the cover is photo 0's path; a missing or empty list
        // gives count 0 and no cover path.
        if (list != null && list.size() > 0) {
            // 使用第一张图片路径作为相册封面
            folder = new ImageFolder(folderName, list.size());
            MediaPhoto photo = list.get(0);
            if (photo != null) {
                folder.setFolderImagePath(photo.getImagePath());
            }
        } else {
            folder = new ImageFolder(folderName, 0);
        }
        return folder;
    }
}
