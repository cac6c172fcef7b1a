/*
 * Binds PersonalActivity's view fields and click handlers to views found under a root view, and
 * releases them again. The constructor finds each required view by resource id, casts it to the
 * field's type and writes it straight into the activity's field. Ten views get a
 * DebouncingOnClickListener, and all ten send their clicks to the activity's single
 * onViewClicked(View). The clickable views are also kept in this object's own fields so that
 * unbind can detach their listeners. unbind may run only once after construction; a second call
 * throws.
 */
package com.belvono.starcity.ui.tab.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;

public class PersonalActivity_ViewBinding implements Unbinder {
  private PersonalActivity target;

  /**
   * These are references to the clickable views, kept only for unbind. The no-album layout and the
   * level guide are also stored in activity fields; the other eight are reachable only from here.
   */
  private View noAlbumLayoutView;
  private View guideLevelView;
  private View avatarHoroscopeLayoutView;
  private View btnFollowerView;
  private View btnFollowingView;
  private View btnFriendsView;
  private View btnInfoView;
  private View btnWalletView;
  private View btnFeedView;
  private View btnLevelView;

  @UiThread
  public PersonalActivity_ViewBinding(PersonalActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception if the id is not under source or the view has
    // another type. The quoted text only names the field in that message.
    target.mUserThumb = Utils.findRequiredViewAsType(source, R.id.user_thumb, "field 'mUserThumb'", SimpleDraweeView.class);
    target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'mUserAvatar'", SimpleDraweeView.class);
    target.mUserHoroscopeIcon = Utils.findRequiredViewAsType(source, R.id.user_horoscope_icon, "field 'mUserHoroscopeIcon'", SimpleDraweeView.class);
    target.mStateMute = Utils.findRequiredViewAsType(source, R.id.state_mute, "field 'mStateMute'", TextView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mLevel = Utils.findRequiredViewAsType(source, R.id.level, "field 'mLevel'", TextView.class);
    target.mPlanet = Utils.findRequiredViewAsType(source, R.id.planet, "field 'mPlanet'", TextView.class);
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'mTopLayout'", RelativeLayout.class);
    target.mThumbFrame = Utils.findRequiredViewAsType(source, R.id.thumb_frame, "field 'mThumbFrame'", FrameLayout.class);
    target.mFollowerNum = Utils.findRequiredViewAsType(source, R.id.follower_num, "field 'mFollowerNum'", TextView.class);
    target.mFollowingNum = Utils.findRequiredViewAsType(source, R.id.following_num, "field 'mFollowingNum'", TextView.class);
    target.mFriendsNum = Utils.findRequiredViewAsType(source, R.id.friends_num, "field 'mFriendsNum'", TextView.class);
    // A view that is both a field and a click target is found once and then cast separately, so
    // one lookup serves the field, the stored reference and the listener.
    view = Utils.findRequiredView(source, R.id.no_album_layout, "field 'mNoAlbumLayout' and method 'onViewClicked'");
    target.mNoAlbumLayout = Utils.castView(view, R.id.no_album_layout, "field 'mNoAlbumLayout'", FrameLayout.class);
    noAlbumLayoutView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that comes right after one it has
    // just handled, so a quick double tap reaches onViewClicked once. The activity must tell the
    // views apart by the View it is passed, because all ten share one method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mResidentAlbumView = Utils.findRequiredViewAsType(source, R.id.resident_album_view, "field 'mResidentAlbumView'", LinearLayout.class);
    target.mAlbumRestCount = Utils.findRequiredViewAsType(source, R.id.album_rest_count, "field 'mAlbumRestCount'", TextView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.guide_level, "field 'mGuideLevel' and method 'onViewClicked'");
    target.mGuideLevel = Utils.castView(view, R.id.guide_level, "field 'mGuideLevel'", ImageView.class);
    guideLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the views have no activity field. Only the click handler is attached, and the
    // stored reference is the only way unbind can reach them.
    view = Utils.findRequiredView(source, R.id.avatar_horoscope_layout, "method 'onViewClicked'");
    avatarHoroscopeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_follower, "method 'onViewClicked'");
    btnFollowerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_following, "method 'onViewClicked'");
    btnFollowingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_friends, "method 'onViewClicked'");
    btnFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_info, "method 'onViewClicked'");
    btnInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wallet, "method 'onViewClicked'");
    btnWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_feed, "method 'onViewClicked'");
    btnFeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_level, "method 'onViewClicked'");
    btnLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * The target is taken and cleared first. A second unbind finds it null and throws before
   * touching any field.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to its view tree. Activity code that
    // reads them after unbind gets null.
    target.mUserThumb = null;
    target.mUserAvatar = null;
    target.mUserHoroscopeIcon = null;
    target.mStateMute = null;
    target.mUserName = null;
    target.mLevel = null;
    target.mPlanet = null;
    target.mTopLayout = null;
    target.mThumbFrame = null;
    target.mFollowerNum = null;
    target.mFollowingNum = null;
    target.mFriendsNum = null;
    target.mNoAlbumLayout = null;
    target.mResidentAlbumView = null;
    target.mAlbumRestCount = null;
    target.mSwipeRefresh = null;
    target.mGuideLevel = null;

    // Each anonymous listener holds the final target, so the listeners are removed as well as the
    // references. Otherwise a view would keep the activity reachable through its listener.
    noAlbumLayoutView.setOnClickListener(null);
    noAlbumLayoutView = null;
    guideLevelView.setOnClickListener(null);
    guideLevelView = null;
    avatarHoroscopeLayoutView.setOnClickListener(null);
    avatarHoroscopeLayoutView = null;
    btnFollowerView.setOnClickListener(null);
    btnFollowerView = null;
    btnFollowingView.setOnClickListener(null);
    btnFollowingView = null;
    btnFriendsView.setOnClickListener(null);
    btnFriendsView = null;
    btnInfoView.setOnClickListener(null);
    btnInfoView = null;
    btnWalletView.setOnClickListener(null);
    btnWalletView = null;
    btnFeedView.setOnClickListener(null);
    btnFeedView = null;
    btnLevelView.setOnClickListener(null);
    btnLevelView = null;
  }
}
