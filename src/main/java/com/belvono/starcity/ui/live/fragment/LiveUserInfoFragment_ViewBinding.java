/*
 * A ButterKnife Unbinder for LiveUserInfoFragment: its constructor looks up every annotated view
 * in the inflated layout, assigns the fragment's fields, and routes clicks from nine views to the
 * fragment's onClick through DebouncingOnClickListener. It keeps its own reference to each
 * clickable view so unbind can remove those listeners after clearing the fragment's fields. A
 * binder can be unbound once; a second call throws.
 */
package com.belvono.starcity.ui.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;

public class LiveUserInfoFragment_ViewBinding implements Unbinder {
  private LiveUserInfoFragment target;

  /**
   * Held only so unbind can detach the click listeners; the fragment keeps no field for the gift
   * button, which giftView alone references.
   */
  private View avatarView;
  private View micView;
  private View shutUpView;
  private View adminView;
  private View kickOutView;
  private View homeView;
  private View likeView;
  private View reportView;
  private View giftView;

  @UiThread
  public LiveUserInfoFragment_ViewBinding(final LiveUserInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.user_avatar, "field 'userAvatar' and method 'onClick'");
    // castView fails with the same description if the view is not a SimpleDraweeView.
    target.userAvatar = Utils.castView(view, R.id.user_avatar, "field 'userAvatar'", SimpleDraweeView.class);
    avatarView = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself on a main-thread
    // post, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userHoroscopeIcon = Utils.findRequiredViewAsType(source, R.id.user_horoscope_icon, "field 'userHoroscopeIcon'", ImageView.class);
    target.userHoroscope = Utils.findRequiredViewAsType(source, R.id.user_horoscope, "field 'userHoroscope'", TextView.class);
    target.userDesc = Utils.findRequiredViewAsType(source, R.id.user_desc, "field 'userDesc'", TextView.class);
    target.userFollower = Utils.findRequiredViewAsType(source, R.id.user_follower, "field 'userFollower'", TextView.class);
    target.userGain = Utils.findRequiredViewAsType(source, R.id.user_gain, "field 'userGain'", TextView.class);
    target.userSendOut = Utils.findRequiredViewAsType(source, R.id.user_send_out, "field 'userSendOut'", TextView.class);
    target.micActionView = Utils.findRequiredViewAsType(source, R.id.action_mic, "field 'micActionView'", TextView.class);
    // Views used only for visibility changes are bound as plain View without a cast.
    target.mBottomActionLayout = Utils.findRequiredView(source, R.id.bottom_action_layout, "field 'mBottomActionLayout'");
    view = Utils.findRequiredView(source, R.id.btn_mic, "field 'mMicView' and method 'onClick'");
    target.mMicView = view;
    micView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_shut_up, "field 'mShutUpView' and method 'onClick'");
    target.mShutUpView = Utils.castView(view, R.id.btn_shut_up, "field 'mShutUpView'", TextView.class);
    shutUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_controller, "field 'mAdminView' and method 'onClick'");
    target.mAdminView = Utils.castView(view, R.id.btn_controller, "field 'mAdminView'", TextView.class);
    adminView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_kick_out, "field 'mKickOutView' and method 'onClick'");
    target.mKickOutView = view;
    kickOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_home, "field 'mHomeView' and method 'onClick'");
    target.mHomeView = view;
    homeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_like, "field 'mLikeView' and method 'onClick'");
    target.mLikeView = Utils.castView(view, R.id.btn_like, "field 'mLikeView'", TextView.class);
    likeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_report, "field 'mReportView' and method 'onClick'");
    target.mReportView = Utils.castView(view, R.id.btn_report, "field 'mReportView'", TextView.class);
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    target.mErrorLayout = Utils.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mContentLayout = Utils.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
    // The gift button is looked up only for its click handler, so the description names just the
    // method.
    view = Utils.findRequiredView(source, R.id.btn_gift, "method 'onClick'");
    giftView = view;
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
    LiveUserInfoFragment target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first so the binder no longer holds the fragment even if a later step
    // throws.
    this.target = null;

    target.userAvatar = null;
    target.userName = null;
    target.userHoroscopeIcon = null;
    target.userHoroscope = null;
    target.userDesc = null;
    target.userFollower = null;
    target.userGain = null;
    target.userSendOut = null;
    target.micActionView = null;
    target.mBottomActionLayout = null;
    target.mMicView = null;
    target.mShutUpView = null;
    target.mAdminView = null;
    target.mKickOutView = null;
    target.mHomeView = null;
    target.mLikeView = null;
    target.mReportView = null;
    target.mProgressBar = null;
    target.mErrorLayout = null;
    target.mContentLayout = null;

    // Listeners are removed so the views no longer hold the anonymous listeners that reference the
    // fragment.
    avatarView.setOnClickListener(null);
    avatarView = null;
    micView.setOnClickListener(null);
    micView = null;
    shutUpView.setOnClickListener(null);
    shutUpView = null;
    adminView.setOnClickListener(null);
    adminView = null;
    kickOutView.setOnClickListener(null);
    kickOutView = null;
    homeView.setOnClickListener(null);
    homeView = null;
    likeView.setOnClickListener(null);
    likeView = null;
    reportView.setOnClickListener(null);
    reportView = null;
    giftView.setOnClickListener(null);
    giftView = null;
  }
}
