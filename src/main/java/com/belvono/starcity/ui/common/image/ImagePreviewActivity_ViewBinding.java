/*
 * Connects ImagePreviewActivity's annotated fields and its onClick handler to views in the preview
 * layout, and disconnects them again. The constructor looks up each required view by id and
 * assigns it to the activity. The original-size toggle, the select toggle and the send button each
 * also get a listener that forwards the tap to the shared onClick method, which tells them apart
 * by view id. unbind clears every field, detaches these three listeners and rejects a second call.
 * Views bound without a click handler are only assigned and never stored here.
 */
package com.belvono.starcity.ui.common.image;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class ImagePreviewActivity_ViewBinding implements Unbinder {
  private ImagePreviewActivity target;

  /**
   * Kept so unbind can remove the click listeners after the activity's own fields have been set to
   * null.
   */
  private View viewOriginSelectLayout;

  private View viewSelectImageLayout;

  private View viewBtnDone;

  @UiThread
  public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target) {
    // Searches from the window's decor view, so ids anywhere in the activity's content layout are
    // reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImagePreviewActivity_ViewBinding(final ImagePreviewActivity target, View source) {
    this.target = target;

    View view;
    target.mPreviewViewPager = Utils.findRequiredViewAsType(source, R.id.preview_view_pager, "field 'mPreviewViewPager'", ViewPager.class);
    // Fails at bind time with a message naming the field and method when the layout has no such
    // id.
    view = Utils.findRequiredView(source, R.id.origin_select_layout, "field 'mOriginSelectLayout' and method 'onClick'");
    target.mOriginSelectLayout = Utils.castView(view, R.id.origin_select_layout, "field 'mOriginSelectLayout'", FrameLayout.class);
    viewOriginSelectLayout = view;
    // Debouncing listener, so a rapid second tap is not dispatched to onClick while the first is
    // still being handled, which avoids double toggles or sending twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSelectState = Utils.findRequiredViewAsType(source, R.id.state_select, "field 'mSelectState'", ImageView.class);
    target.mUnSelectState = Utils.findRequiredViewAsType(source, R.id.state_un_select, "field 'mUnSelectState'", ImageView.class);
    target.mOriginSelectView = Utils.findRequiredViewAsType(source, R.id.origin_text, "field 'mOriginSelectView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_image_layout, "field 'mSelectImageLayout' and method 'onClick'");
    target.mSelectImageLayout = Utils.castView(view, R.id.select_image_layout, "field 'mSelectImageLayout'", FrameLayout.class);
    viewSelectImageLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSelectImage = Utils.findRequiredViewAsType(source, R.id.select_image, "field 'mSelectImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'mDoneText' and method 'onClick'");
    target.mDoneText = Utils.castView(view, R.id.btn_done, "field 'mDoneText'", TextView.class);
    viewBtnDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two layouts are bound as plain Views, because the activity only changes their
    // visibility.
    target.mSendLayout = Utils.findRequiredView(source, R.id.send_layout, "field 'mSendLayout'");
    target.mBottomLayout = Utils.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePreviewActivity target = this.target;
    // A second unbind throws instead of touching listeners that were already detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPreviewViewPager = null;
    target.mOriginSelectLayout = null;
    target.mSelectState = null;
    target.mUnSelectState = null;
    target.mOriginSelectView = null;
    target.mSelectImageLayout = null;
    target.mSelectImage = null;
    target.mDoneText = null;
    target.mSendLayout = null;
    target.mBottomLayout = null;

    // Listeners are detached after the fields are cleared, so a late tap cannot reach the activity
    // through these views.
    viewOriginSelectLayout.setOnClickListener(null);
    viewOriginSelectLayout = null;
    viewSelectImageLayout.setOnClickListener(null);
    viewSelectImageLayout = null;
    viewBtnDone.setOnClickListener(null);
    viewBtnDone = null;
  }
}
