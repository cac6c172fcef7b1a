/*
 * Connects ImagePickerActivity's annotated fields and its onClick handler to views in the
 * activity's layout, and disconnects them again. The constructor looks up each required view by id
 * and stores it in the activity field. For the done, folder and preview buttons it also attaches a
 * listener that forwards clicks to the single onClick method. unbind reverses this exactly once.
 */
package com.belvono.starcity.ui.common.image;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;
import com.belvono.starcity.ui.common.image.view.ImageFolderView;

public class ImagePickerActivity_ViewBinding implements Unbinder {
  private ImagePickerActivity target;

  /**
   * References kept only so unbind can detach the click listeners after the activity fields have
   * been cleared.
   */
  private View viewBtnDone;

  private View viewBtnFolder;

  private View viewBtnPreview;

  @UiThread
  public ImagePickerActivity_ViewBinding(ImagePickerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImagePickerActivity_ViewBinding(final ImagePickerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming the field and method when the layout lacks this
    // id, so a renamed id breaks at bind time rather than at first click.
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'mBtnDone' and method 'onClick'");
    target.mBtnDone = Utils.castView(view, R.id.btn_done, "field 'mBtnDone'", TextView.class);
    viewBtnDone = view;
    // Debouncing listener, so a rapid second tap is not dispatched to onClick while the first is
    // still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mImageRecyclerView = Utils.findRequiredViewAsType(source, R.id.image_recycler_view, "field 'mImageRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_folder, "field 'mBtnFolder' and method 'onClick'");
    target.mBtnFolder = Utils.castView(view, R.id.btn_folder, "field 'mBtnFolder'", TextView.class);
    viewBtnFolder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_preview, "field 'mBtnPreview' and method 'onClick'");
    target.mBtnPreview = Utils.castView(view, R.id.btn_preview, "field 'mBtnPreview'", TextView.class);
    viewBtnPreview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mImageFolderView = Utils.findRequiredViewAsType(source, R.id.image_folder_view, "field 'mImageFolderView'", ImageFolderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePickerActivity target = this.target;
    // A second unbind throws instead of dereferencing views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnDone = null;
    target.mImageRecyclerView = null;
    target.mBtnFolder = null;
    target.mBtnPreview = null;
    target.mImageFolderView = null;

    viewBtnDone.setOnClickListener(null);
    viewBtnDone = null;
    viewBtnFolder.setOnClickListener(null);
    viewBtnFolder = null;
    viewBtnPreview.setOnClickListener(null);
    viewBtnPreview = null;
  }
}
