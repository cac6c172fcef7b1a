/*
 * Runnable that the fragment posts with a short delay when a share needs a cropped image; running
 * it starts the storage permission check that comes before capture.
 */
package com.belvono.starcity.ui.transit.dialog;

final class PermissionRequestRunnable implements Runnable {
  private final SimpleCompositeDialogFragment fragment;

  private PermissionRequestRunnable(SimpleCompositeDialogFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable of(SimpleCompositeDialogFragment fragment) {
    return new PermissionRequestRunnable(fragment);
  }

  @Override
  public void run() {
    fragment.requestStoragePermission();
  }
}
