/*
 * Connects TabUserFragment's annotated fields and click handler to the views under a given root.
 * The constructor looks up each required view by id and casts it to the field's type. Every
 * clickable id gets a debouncing listener that forwards to target.onClick. Views that only carry a
 * listener are kept in their own fields so unbind can detach them later. unbind clears every
 * fragment field and listener, and a second call throws IllegalStateException.
 */
package com.belvono.starcity.ui.tab.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;

public class TabUserFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled. unbind sets it to null, which marks this binding as cleared.
   */
  private TabUserFragment target;

  private View viewBtnSetting;

  private View viewBtnFollower;

  private View viewBtnFollowing;

  private View viewNoAlbumLayout;

  private View viewPlayUserVoice;

  private View viewBtnFriends;

  private View viewBtnInfo;

  private View viewBtnVoice;

  private View viewBtnFeed;

  private View viewBtnWallet;

  private View viewAvatarHoroscopeLayout;

  @UiThread
  public TabUserFragment_ViewBinding(final TabUserFragment target, View source) {
    this.target = target;

    // Reused holder for each view that takes a click listener, whether or not it also fills a
    // fragment field.
    View view;
    // ButterKnife throws if the id is missing from source; the description string names the field
    // in that error.
    target.mTopLayout = Utils.findRequiredView(source, R.id.top_layout, "field 'mTopLayout'");
    // Also casts the view to the given class, and fails if the view has another type.
    target.mUserThumb = Utils.findRequiredViewAsType(source, R.id.user_thumb, "field 'mUserThumb'", SimpleDraweeView.class);
    target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'mUserAvatar'", SimpleDraweeView.class);
    target.mUserHoroscopeIcon = Utils.findRequiredViewAsType(source, R.id.user_horoscope_icon, "field 'mUserHoroscopeIcon'", SimpleDraweeView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mPlanet = Utils.findRequiredViewAsType(source, R.id.planet, "field 'mPlanet'", TextView.class);
    target.mThumbFrame = Utils.findRequiredViewAsType(source, R.id.thumb_frame, "field 'mThumbFrame'", FrameLayout.class);
    target.mFollowerNum = Utils.findRequiredViewAsType(source, R.id.follower_num, "field 'mFollowerNum'", TextView.class);
    target.mFollowingNum = Utils.findRequiredViewAsType(source, R.id.following_num, "field 'mFollowingNum'", TextView.class);
    target.mFriendsNum = Utils.findRequiredViewAsType(source, R.id.friends_num, "field 'mFriendsNum'", TextView.class);
    target.mResidentAlbumView = Utils.findRequiredViewAsType(source, R.id.resident_album_view, "field 'mResidentAlbumView'", LinearLayout.class);
    target.mAlbumRestCount = Utils.findRequiredViewAsType(source, R.id.album_rest_count, "field 'mAlbumRestCount'", TextView.class);
    target.mEditUserVoice = Utils.findRequiredViewAsType(source, R.id.edit_user_voice, "field 'mEditUserVoice'", TextView.class);
    // play_user_voice is both a field and a click target, so it is looked up once with a combined
    // description, then cast and given a listener.
    view = Utils.findRequiredView(source, R.id.play_user_voice, "field 'mPlayUserVoice' and method 'onClick'");
    target.mPlayUserVoice = Utils.castView(view, R.id.play_user_voice, "field 'mPlayUserVoice'", ImageView.class);
    viewPlayUserVoice = view;
    // ButterKnife's debouncing listener filters out rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the single onClick, which dispatches on the view id.
        target.onClick(p0);
      }
    });
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mStateMute = Utils.findRequiredViewAsType(source, R.id.state_mute, "field 'mStateMute'", TextView.class);
    // Same lookup, cast and listener pattern as play_user_voice, for the empty-album view.
    view = Utils.findRequiredView(source, R.id.no_album_layout, "field 'mNoAlbumLayout' and method 'onClick'");
    target.mNoAlbumLayout = Utils.castView(view, R.id.no_album_layout, "field 'mNoAlbumLayout'", FrameLayout.class);
    viewNoAlbumLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNoticeLayout = Utils.findRequiredView(source, R.id.notice_layout, "field 'mNoticeLayout'");
    target.mNoticeText = Utils.findRequiredViewAsType(source, R.id.text_notice, "field 'mNoticeText'", TextView.class);
    // From here on the views have no fragment field; only the reference kept here lets unbind
    // reach them.
    view = Utils.findRequiredView(source, R.id.btn_setting, "method 'onClick'");
    viewBtnSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_follower, "method 'onClick'");
    viewBtnFollower = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_following, "method 'onClick'");
    viewBtnFollowing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_friends, "method 'onClick'");
    viewBtnFriends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_info, "method 'onClick'");
    viewBtnInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_voice, "method 'onClick'");
    viewBtnVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wallet, "method 'onClick'");
    viewBtnWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_feed, "method 'onClick'");
    viewBtnFeed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.avatar_horoscope_layout, "method 'onClick'");
    viewAvatarHoroscopeLayout = view;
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
    TabUserFragment target = this.target;
    // A second call finds target null and throws, so unbind can run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind fails at once, even if the rest of this method
    // throws.
    this.target = null;

    // Nulling the fragment's view fields drops its references to the unbound view hierarchy.
    target.mTopLayout = null;
    target.mUserThumb = null;
    target.mUserAvatar = null;
    target.mUserHoroscopeIcon = null;
    target.mUserName = null;
    target.mPlanet = null;
    target.mThumbFrame = null;
    target.mFollowerNum = null;
    target.mFollowingNum = null;
    target.mFriendsNum = null;
    target.mResidentAlbumView = null;
    target.mAlbumRestCount = null;
    target.mEditUserVoice = null;
    target.mPlayUserVoice = null;
    target.mSwipeRefresh = null;
    target.mStateMute = null;
    target.mNoAlbumLayout = null;
    target.mNoticeLayout = null;
    target.mNoticeText = null;

    // Each listener is removed before its view reference is dropped; for listener-only views these
    // fields are the only handle left.
    viewPlayUserVoice.setOnClickListener(null);
    viewPlayUserVoice = null;
    viewNoAlbumLayout.setOnClickListener(null);
    viewNoAlbumLayout = null;
    viewBtnSetting.setOnClickListener(null);
    viewBtnSetting = null;
    viewBtnFollower.setOnClickListener(null);
    viewBtnFollower = null;
    viewBtnFollowing.setOnClickListener(null);
    viewBtnFollowing = null;
    viewBtnFriends.setOnClickListener(null);
    viewBtnFriends = null;
    viewBtnInfo.setOnClickListener(null);
    viewBtnInfo = null;
    viewBtnVoice.setOnClickListener(null);
    viewBtnVoice = null;
    viewBtnWallet.setOnClickListener(null);
    viewBtnWallet = null;
    viewBtnFeed.setOnClickListener(null);
    viewBtnFeed = null;
    viewAvatarHoroscopeLayout.setOnClickListener(null);
    viewAvatarHoroscopeLayout = null;
  }
}
