/*
 * Connects EditUserInfoActivity to its layout by filling twelve of its view fields and giving ten
 * views click listeners, each of which calls the activity's single onClick with the clicked view.
 * The thumbnail and avatar are both a field and a click source, so each is looked up once, cast,
 * stored and then given a listener. The one-argument constructor binds against the window's decor
 * view, so the activity's content must already be set. unbind clears every field and listener and
 * can run only once.
 */
package com.belvono.starcity.ui.tab.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;

public class EditUserInfoActivity_ViewBinding implements Unbinder {
  private EditUserInfoActivity target;

  /**
   * Each view that gets a listener is kept here only so unbind can remove it; the activity's own
   * fields hold the views it reads.
   */
  private View userThumbView;
  private View userAvatarView;
  private View btnCancelView;
  private View btnSaveView;
  private View editUserNameView;
  private View editUserDescView;
  private View editBirthDateView;
  private View editBirthTimeView;
  private View editBirthCoordinateView;
  private View editCoordinateView;

  @UiThread
  public EditUserInfoActivity_ViewBinding(EditUserInfoActivity target) {
    // Searches the whole window, so the layout must already be set with setContentView, or else
    // every required lookup fails with an exception.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditUserInfoActivity_ViewBinding(final EditUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener, and the message names both, so a missing
    // id reports each binding that needs it.
    view = Utils.findRequiredView(source, R.id.user_thumb, "field 'mUserThumb' and method 'onClick'");
    // castView checks that the found view is a SimpleDraweeView and throws, naming the field, if
    // it is not.
    target.mUserThumb = Utils.castView(view, R.id.user_thumb, "field 'mUserThumb'", SimpleDraweeView.class);
    userThumbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern as the thumbnail: the avatar is both a field and a click source.
    view = Utils.findRequiredView(source, R.id.user_avatar, "field 'mUserAvatar' and method 'onClick'");
    target.mUserAvatar = Utils.castView(view, R.id.user_avatar, "field 'mUserAvatar'", SimpleDraweeView.class);
    userAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are stored in the activity's fields but get no listener here.
    target.mThumbFrame = Utils.findRequiredViewAsType(source, R.id.thumb_frame, "field 'mThumbFrame'", FrameLayout.class);
    target.mUserAlbumView = Utils.findRequiredViewAsType(source, R.id.user_album_view, "field 'mUserAlbumView'", RecyclerView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mStarCityLocation = Utils.findRequiredViewAsType(source, R.id.star_city_location, "field 'mStarCityLocation'", TextView.class);
    target.mUserDesc = Utils.findRequiredViewAsType(source, R.id.user_desc, "field 'mUserDesc'", TextView.class);
    target.mUserGender = Utils.findRequiredViewAsType(source, R.id.user_gender, "field 'mUserGender'", TextView.class);
    target.mBirthDate = Utils.findRequiredViewAsType(source, R.id.birth_date, "field 'mBirthDate'", TextView.class);
    target.mBirthTime = Utils.findRequiredViewAsType(source, R.id.birth_time, "field 'mBirthTime'", TextView.class);
    target.mUserCoordinate = Utils.findRequiredViewAsType(source, R.id.user_coordinate, "field 'mUserCoordinate'", TextView.class);
    target.mUserBirthCoordinate = Utils.findRequiredViewAsType(source, R.id.user_birth_coordinate, "field 'mUserBirthCoordinate'", TextView.class);
    // From here on, the views only trigger onClick; none of them is stored in a field of the
    // activity.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_user_name, "method 'onClick'");
    editUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_user_desc, "method 'onClick'");
    editUserDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_birth_date, "method 'onClick'");
    editBirthDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_birth_time, "method 'onClick'");
    editBirthTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_birth_coordinate, "method 'onClick'");
    editBirthCoordinateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_coordinate, "method 'onClick'");
    editCoordinateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Kept in a local because this.target is set to null first, which also marks the binding as
    // used, so a repeat call throws.
    EditUserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to these views.
    target.mUserThumb = null;
    target.mUserAvatar = null;
    target.mThumbFrame = null;
    target.mUserAlbumView = null;
    target.mUserName = null;
    target.mStarCityLocation = null;
    target.mUserDesc = null;
    target.mUserGender = null;
    target.mBirthDate = null;
    target.mBirthTime = null;
    target.mUserCoordinate = null;
    target.mUserBirthCoordinate = null;

    // Each listener holds the activity through its captured target, so removing the listener
    // breaks that reference from the view.
    userThumbView.setOnClickListener(null);
    userThumbView = null;
    userAvatarView.setOnClickListener(null);
    userAvatarView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    editUserNameView.setOnClickListener(null);
    editUserNameView = null;
    editUserDescView.setOnClickListener(null);
    editUserDescView = null;
    editBirthDateView.setOnClickListener(null);
    editBirthDateView = null;
    editBirthTimeView.setOnClickListener(null);
    editBirthTimeView = null;
    editBirthCoordinateView.setOnClickListener(null);
    editBirthCoordinateView = null;
    editCoordinateView.setOnClickListener(null);
    editCoordinateView = null;
  }
}
