/*
 * Routes every touch on the folder view's background frame to ImageFolderView.onFrameTouch, whose
 * return value decides whether the event is consumed.
 */
package com.belvono.starcity.ui.common.image.view;

import android.view.MotionEvent;
import android.view.View;

final class FolderTouchListener implements View.OnTouchListener {
    private final ImageFolderView folderView;

    private FolderTouchListener(ImageFolderView view) {
        folderView = view;
    }

    public static View.OnTouchListener create(ImageFolderView view) {
        return new FolderTouchListener(view);
    }

    private static View.OnTouchListener createDeferred(ImageFolderView view) {
        return new FolderTouchListener(view);
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        return folderView.onFrameTouch(v,e);
    }
}
