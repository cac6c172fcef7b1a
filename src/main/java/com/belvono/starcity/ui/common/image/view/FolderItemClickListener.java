/*
 * Turns a RecyclerItemClickListener item click into a call to ImageFolderView.onFolderItemClick,
 * carrying the FolderSelectListener given at creation so the view can mark the folder and notify
 * that listener.
 */
package com.belvono.starcity.ui.common.image.view;

import android.view.View;

import com.belvono.starcity.ui.common.image.FolderSelectListener;
import com.belvono.starcity.ui.view.RecyclerItemClickListener;

final class FolderItemClickListener implements RecyclerItemClickListener.ItemClickListener {
    private final ImageFolderView folderView;
    private final FolderSelectListener folderListener;

    private FolderItemClickListener(ImageFolderView view, FolderSelectListener listener) {
        this.folderView = view;
        this.folderListener = listener;
    }

    public static RecyclerItemClickListener.ItemClickListener create(ImageFolderView view, FolderSelectListener listener) {
        return new FolderItemClickListener(view, listener);
    }

    private static RecyclerItemClickListener.ItemClickListener createDeferred(ImageFolderView view,
                                                    FolderSelectListener listener) {
        return new FolderItemClickListener(view, listener);
    }

    @Override
    public void onItemClick(View v, int position) {
        // Passes the click position unchanged; ImageFolderView ignores negative positions.
        folderView.onFolderItemClick(folderListener, v, position);
    }
}
