/*
 * Callback through which a chosen image folder is reported by its name.
 */
package com.belvono.starcity.ui.common.image;

public interface FolderSelectListener {
    void onFolderSelected(String folderName);
}
