/*
 * Links LiveTopInfoView's annotated fields to their views in the inflated layout and sends clicks
 * on five views to its onClick. The binder keeps its own references to the clickable views so that
 * unbind can detach their listeners and then clear both the target's fields and its own.
 */
package com.belvono.starcity.ui.live.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;

public class LiveTopInfoView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind call is detected.
   */
  private LiveTopInfoView target;

  private View followButton;

  private View topicLayoutView;

  private View contributionButton;

  private View followTipView;

  private View userAvatarView;

  @UiThread
  public LiveTopInfoView_ViewBinding(LiveTopInfoView view) {
    // Uses the view itself as the root to search, since LiveTopInfoView inflates its layout into
    // itself.
    this(view, view);
  }

  @UiThread
  public LiveTopInfoView_ViewBinding(final LiveTopInfoView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.user_avatar, "field 'userAvatar' and method 'onClick'");
    target.userAvatar = Utils.castView(view, R.id.user_avatar, "field 'userAvatar'", SimpleDraweeView.class);
    userAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.liveStar = Utils.findRequiredViewAsType(source, R.id.live_star, "field 'liveStar'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.liveTopic = Utils.findRequiredViewAsType(source, R.id.live_topic, "field 'liveTopic'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_follow, "field 'liveFollow' and method 'onClick'");
    target.liveFollow = Utils.castView(view, R.id.btn_follow, "field 'liveFollow'", ImageView.class);
    followButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.topicAction = Utils.findRequiredViewAsType(source, R.id.live_topic_action, "field 'topicAction'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topic_layout, "field 'topicLayout' and method 'onClick'");
    // No cast is needed here because topicLayout is declared as a plain View.
    target.topicLayout = view;
    topicLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.follow_tip, "field 'followHostTip' and method 'onClick'");
    target.followHostTip = Utils.castView(view, R.id.follow_tip, "field 'followHostTip'", FrameLayout.class);
    followTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.followHostTipText = Utils.findRequiredViewAsType(source, R.id.follow_tip_text, "field 'followHostTipText'", TextView.class);
    target.backImageView = Utils.findRequiredViewAsType(source, R.id.back_image, "field 'backImageView'", ImageView.class);
    // The contribution button has no field on the target; only its listener is bound, and the
    // binder's reference is kept so unbind can remove that listener.
    view = Utils.findRequiredView(source, R.id.btn_contribution, "method 'onClick'");
    contributionButton = view;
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
    LiveTopInfoView target = this.target;
    // Calling unbind twice throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAvatar = null;
    target.liveStar = null;
    target.userName = null;
    target.liveTopic = null;
    target.liveFollow = null;
    target.topicAction = null;
    target.topicLayout = null;
    target.followHostTip = null;
    target.followHostTipText = null;
    target.backImageView = null;

    // Removing the listeners stops clicks from reaching the target after its fields have been
    // nulled.
    userAvatarView.setOnClickListener(null);
    userAvatarView = null;
    followButton.setOnClickListener(null);
    followButton = null;
    topicLayoutView.setOnClickListener(null);
    topicLayoutView = null;
    followTipView.setOnClickListener(null);
    followTipView = null;
    contributionButton.setOnClickListener(null);
    contributionButton = null;
  }
}
