/*
 * Connects LiveRootView to the views of its layout. It assigns 22 view fields and gives 12
 * clickable views a debouncing click listener, which drops rapid repeat clicks. Every listener
 * forwards the view to the single LiveRootView.onClick, which has to tell the views apart by id.
 * Nine of the clickable views are also stored in fields; the composite, record-live and share
 * buttons are held only here. unbind undoes both steps for the same set of views and may run only
 * once.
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

import com.belvono.starcity.R;
import com.belvono.starcity.im.gift.view.GiftControlView;
import com.belvono.starcity.ui.wave.view.WaveEditText;
import com.belvono.starcity.util.ui.love.LoveShineView;

public class LiveRootView_ViewBinding implements Unbinder {
  private LiveRootView target;

  /**
   * Each of these twelve fields holds a view that was given a click listener, so that unbind can
   * detach it. They are needed even for buttons that have no field on the target.
   */
  private View sendButtonView;

  private View imBottomButtonView;

  private View userContentDismissView;

  private View muteButtonView;

  private View changeBackgroundButtonView;

  private View giftButtonView;

  private View guideBackgroundView;

  private View guideMicView;

  private View topMessageView;

  private View compositeButtonView;

  private View recordLiveButtonView;

  private View shareButtonView;

  /**
   * Uses the target as the root view in which every id is looked up.
   */
  @UiThread
  public LiveRootView_ViewBinding(LiveRootView target) {
    this(target, target);
  }

  @UiThread
  public LiveRootView_ViewBinding(final LiveRootView target, View source) {
    this.target = target;

    View view;
    // Every lookup is required. A missing id, or a view that is not of the named class, throws
    // with a message naming the field, so any layout change must keep all these ids and types.
    target.liveTopInfoView = Utils.findRequiredViewAsType(source, R.id.live_info_view, "field 'liveTopInfoView'", LiveTopInfoView.class);
    target.liveUserListView = Utils.findRequiredViewAsType(source, R.id.live_user_view, "field 'liveUserListView'", LiveUserView.class);
    target.commentEditText = Utils.findRequiredViewAsType(source, R.id.et_live_comment, "field 'commentEditText'", WaveEditText.class);
    // commentSendButton is declared as a plain View, so no cast check is made. The same view is
    // also kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'commentSendButton' and method 'onClick'");
    target.commentSendButton = view;
    sendButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The lookups run in this fixed order. If one fails partway through, the earlier fields stay
    // assigned and the later ones are left untouched.
    target.instanceMessageView = Utils.findRequiredViewAsType(source, R.id.instance_message, "field 'instanceMessageView'", InstanceMessageView.class);
    view = Utils.findRequiredView(source, R.id.instance_message_bottom, "field 'imBottomButton' and method 'onClick'");
    // castView checks the found view against TextView before assigning it. The missing-view
    // message above names both the field and the click method.
    target.imBottomButton = Utils.castView(view, R.id.instance_message_bottom, "field 'imBottomButton'", TextView.class);
    imBottomButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // userContentView is only assigned; the dismiss view below is the clickable one.
    target.userContentView = Utils.findRequiredView(source, R.id.user_content, "field 'userContentView'");
    view = Utils.findRequiredView(source, R.id.user_content_dismiss, "field 'userDismissView' and method 'onClick'");
    target.userDismissView = view;
    userContentDismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.giftControlView = Utils.findRequiredViewAsType(source, R.id.gift_control_view, "field 'giftControlView'", GiftControlView.class);
    target.entranceView = Utils.findRequiredViewAsType(source, R.id.entrance_view, "field 'entranceView'", LiveEntranceView.class);
    // The mute button is stored as an ImageView and also wired to onClick.
    view = Utils.findRequiredView(source, R.id.btn_mute, "field 'muteImageView' and method 'onClick'");
    target.muteImageView = Utils.castView(view, R.id.btn_mute, "field 'muteImageView'", ImageView.class);
    muteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.extraActionLayout = Utils.findRequiredView(source, R.id.extra_action_layout, "field 'extraActionLayout'");
    view = Utils.findRequiredView(source, R.id.btn_change_background, "field 'changeBgView' and method 'onClick'");
    target.changeBgView = view;
    changeBackgroundButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gift, "field 'giftView' and method 'onClick'");
    target.giftView = view;
    giftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These animation and tip views are field-only: nothing here makes them clickable.
    target.audienceAnimView = Utils.findRequiredViewAsType(source, R.id.anim_follow_view, "field 'audienceAnimView'", LoveShineView.class);
    target.bigGiftView = Utils.findRequiredViewAsType(source, R.id.anim_big_gift_view, "field 'bigGiftView'", LiveBigGiftView.class);
    target.smallGiftView = Utils.findRequiredViewAsType(source, R.id.anim_small_gift_view, "field 'smallGiftView'", LiveGiftControlView.class);
    target.micMuteTipView = Utils.findRequiredViewAsType(source, R.id.mic_mute_tip, "field 'micMuteTipView'", ImageView.class);
    target.micRightTipView = Utils.findRequiredViewAsType(source, R.id.mute_mic_right_view, "field 'micRightTipView'", ImageView.class);
    // Both guide images are clickable and also stored, so onClick receives them like any button.
    view = Utils.findRequiredView(source, R.id.guide_background, "field 'guideBackground' and method 'onClick'");
    target.guideBackground = Utils.castView(view, R.id.guide_background, "field 'guideBackground'", ImageView.class);
    guideBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.guide_mic, "field 'guideMicrophone' and method 'onClick'");
    target.guideMicrophone = Utils.castView(view, R.id.guide_mic, "field 'guideMicrophone'", ImageView.class);
    guideMicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // topMessageLayout must be a FrameLayout in the layout, or the cast check throws.
    view = Utils.findRequiredView(source, R.id.top_message, "field 'topMessageLayout' and method 'onClick'");
    target.topMessageLayout = Utils.castView(view, R.id.top_message, "field 'topMessageLayout'", FrameLayout.class);
    topMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The last three buttons have no field on the target, so onClick sees them only through the
    // view it is passed.
    view = Utils.findRequiredView(source, R.id.btn_composite, "method 'onClick'");
    compositeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_record_live, "method 'onClick'");
    recordLiveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClick'");
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears the fields first and then the listeners. After this, a click on a detached view no
   * longer reaches the target.
   */
  @Override
  @CallSuper
  public void unbind() {
    LiveRootView target = this.target;
    // Guards against a second call, because target is set to null right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the target's references to these views, so the target must
    // not use these fields after unbind.
    target.liveTopInfoView = null;
    target.liveUserListView = null;
    target.commentEditText = null;
    target.commentSendButton = null;
    target.instanceMessageView = null;
    target.imBottomButton = null;
    target.userContentView = null;
    target.userDismissView = null;
    target.giftControlView = null;
    target.entranceView = null;
    target.muteImageView = null;
    target.extraActionLayout = null;
    target.changeBgView = null;
    target.giftView = null;
    target.audienceAnimView = null;
    target.bigGiftView = null;
    target.smallGiftView = null;
    target.micMuteTipView = null;
    target.micRightTipView = null;
    target.guideBackground = null;
    target.guideMicrophone = null;
    target.topMessageLayout = null;

    // Setting a null listener removes the forwarding listener that held the target, so these views
    // no longer keep a reference to it.
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
    imBottomButtonView.setOnClickListener(null);
    imBottomButtonView = null;
    userContentDismissView.setOnClickListener(null);
    userContentDismissView = null;
    muteButtonView.setOnClickListener(null);
    muteButtonView = null;
    changeBackgroundButtonView.setOnClickListener(null);
    changeBackgroundButtonView = null;
    giftButtonView.setOnClickListener(null);
    giftButtonView = null;
    guideBackgroundView.setOnClickListener(null);
    guideBackgroundView = null;
    guideMicView.setOnClickListener(null);
    guideMicView = null;
    topMessageView.setOnClickListener(null);
    topMessageView = null;
    compositeButtonView.setOnClickListener(null);
    compositeButtonView = null;
    recordLiveButtonView.setOnClickListener(null);
    recordLiveButtonView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
  }
}
