package com.belvono.starcity.ui.common.image.view;

/**
 * Calls setImageUri on the owner with the stored URI when run, on whatever thread it is posted to.
 */
final class UriLoadRunnable implements Runnable {
    private final LargeZoomImageView owner;
    private final String uri;

    private UriLoadRunnable(LargeZoomImageView owner, String uri) {
        this.owner = owner;
        this.uri = uri;
    }

    public static Runnable create(LargeZoomImageView owner, String uri) {
        return new UriLoadRunnable(owner, uri);
    }

    private static Runnable createDeferred(LargeZoomImageView owner, String uri) {
        return new UriLoadRunnable(owner, uri);
    }

    @Override
    public void run() {
        owner.setImageUri(uri);
    }
}
