/*
 * Forwards a folder chosen in the folder list to the picker activity, which filters the grid by
 * that folder and relabels its folder button.
 */
package com.belvono.starcity.ui.common.image;

final class ImageFolderClickListener implements FolderSelectListener {

    private final ImagePickerActivity activity;

    private ImageFolderClickListener(ImagePickerActivity activity) {
        this.activity = activity;
    }

    public static FolderSelectListener create(ImagePickerActivity activity) {
        return new ImageFolderClickListener(activity);
    }

    @Override
    public void onFolderSelected(String title) {
        activity.updateFolderTitle(title);
    }
}
