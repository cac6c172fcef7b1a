/*
 * Binds FeedbackActivity's four view fields from its layout and sends clicks on the add photo
 * frame and the delete image view to the activity's onClick through debouncing listeners. The
 * delete view has no field on the activity and is kept here only so its listener can be detached.
 * unbind clears the fields, detaches both listeners and drops the target, and it may run only
 * once.
 */
package com.belvono.starcity.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View viewAddPhoto;

  private View viewImageDelete;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    target.feedbackEdit = Utils.findRequiredViewAsType(source, R.id.feedback_edit, "field 'feedbackEdit'", EditText.class);
    View view;
    // Each required lookup fails with its description if the layout lacks that id.
    view = Utils.findRequiredView(source, R.id.btn_add_photo, "field 'addPhotoLayout' and method 'onClick'");
    target.addPhotoLayout = Utils.castView(view, R.id.btn_add_photo, "field 'addPhotoLayout'", FrameLayout.class);
    viewAddPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.feedbackImage = Utils.findRequiredViewAsType(source, R.id.feedback_image, "field 'feedbackImage'", SimpleDraweeView.class);
    target.feedbackImageLayout = Utils.findRequiredViewAsType(source, R.id.feedback_image_layout, "field 'feedbackImageLayout'", FrameLayout.class);
    // Bound only for its click, so its description names the method alone.
    view = Utils.findRequiredView(source, R.id.image_delete, "method 'onClick'");
    viewImageDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // Throws on a second call because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedbackEdit = null;
    target.addPhotoLayout = null;
    target.feedbackImage = null;
    target.feedbackImageLayout = null;

    viewAddPhoto.setOnClickListener(null);
    viewAddPhoto = null;
    viewImageDelete.setOnClickListener(null);
    viewImageDelete = null;
  }
}
