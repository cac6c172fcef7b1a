/*
 * Posted by ImageFolderView once its hide animation starts; when run it sets the stored visibility
 * through applyVisibility, which skips the throttle and animations in
 * ImageFolderView.setVisibility.
 */
package com.belvono.starcity.ui.common.image.view;

final class FolderVisibilityRunnable implements Runnable {
    private final ImageFolderView folderView;
    private final int visibility;

    private FolderVisibilityRunnable(ImageFolderView view, int vis) {
        folderView = view;
        visibility = vis;
    }

    public static Runnable create(ImageFolderView view, int vis) {
        return new FolderVisibilityRunnable(view, vis);
    }

    private static Runnable createDeferred(ImageFolderView view, int vis) {
        return new FolderVisibilityRunnable(view, vis);
    }

    @Override
    public void run() {
        ImageFolderView.applyVisibility(folderView, visibility);
    }
}
