/*
 * Connects WaveItemView's annotated fields and its onClick handler to the inflated layout, and
 * later disconnects them. The constructor looks up each child by id in the source view and stores
 * it in the target's field. For the five clickable children it also keeps a private reference and
 * sets a DebouncingOnClickListener that forwards to target.onClick. unbind reverses this: it nulls
 * every field and removes each listener, and it may be called only once.
 */
package com.belvono.starcity.ui.tab.wave.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import com.belvono.starcity.ui.wave.view.LightWaveLayout;

public class WaveItemView_ViewBinding implements Unbinder {
  private WaveItemView target;

  /**
   * These references are kept only so unbind can detach the click listeners set in the
   * constructor.
   */
  private View userAvatarView;
  private View replyLayoutView;
  private View chatLayoutView;
  private View waveTopicLayoutView;
  /**
   * btn_more has no field in WaveItemView; this reference exists only for its listener.
   */
  private View btnMoreView;

  @UiThread
  public WaveItemView_ViewBinding(WaveItemView target) {
    // Uses the target itself as the root to search, which fits a view that inflates its layout
    // into itself.
    this(target, target);
  }

  @UiThread
  public WaveItemView_ViewBinding(final WaveItemView target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with the quoted description when an id is missing or the view has the
    // wrong type, so a layout that drops an id breaks construction instead of leaving a null
    // field.
    target.waveHoroscopeBg = Utils.findRequiredViewAsType(source, R.id.wave_horoscope_bg, "field 'waveHoroscopeBg'", LinearLayout.class);
    target.selfTime = Utils.findRequiredViewAsType(source, R.id.self_time, "field 'selfTime'", TextView.class);
    target.selfLayout = Utils.findRequiredView(source, R.id.self_layout, "field 'selfLayout'");
    // One lookup serves both the field and the click listener, and the description names both
    // uses.
    view = Utils.findRequiredView(source, R.id.user_avatar, "field 'userAvatar' and method 'onClick'");
    target.userAvatar = Utils.castView(view, R.id.user_avatar, "field 'userAvatar'", SimpleDraweeView.class);
    userAvatarView = view;
    // DebouncingOnClickListener drops further clicks, on any debounced view, until it re-enables
    // itself on the next main-thread pass, so a double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userHoroscope = Utils.findRequiredViewAsType(source, R.id.user_horoscope, "field 'userHoroscope'", TextView.class);
    target.userHoroscopeIcon = Utils.findRequiredViewAsType(source, R.id.user_horoscope_icon, "field 'userHoroscopeIcon'", ImageView.class);
    target.waveTime = Utils.findRequiredViewAsType(source, R.id.wave_time, "field 'waveTime'", TextView.class);
    target.waveContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'waveContent'", TextView.class);
    target.waveAudio = Utils.findRequiredViewAsType(source, R.id.wave_audio, "field 'waveAudio'", LightWaveLayout.class);
    target.wavePicsView = Utils.findRequiredViewAsType(source, R.id.wave_pics_view, "field 'wavePicsView'", MomentPicsViewGroup.class);
    view = Utils.findRequiredView(source, R.id.reply_layout, "field 'replyLayout' and method 'onClick'");
    target.replyLayout = Utils.castView(view, R.id.reply_layout, "field 'replyLayout'", FrameLayout.class);
    replyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_layout, "field 'chatLayout' and method 'onClick'");
    target.chatLayout = Utils.castView(view, R.id.chat_layout, "field 'chatLayout'", FrameLayout.class);
    chatLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.waveTopic = Utils.findRequiredViewAsType(source, R.id.wave_topic, "field 'waveTopic'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wave_topic_layout, "field 'waveTopicLayout' and method 'onClick'");
    // waveTopicLayout is a plain View field, so no cast is needed.
    target.waveTopicLayout = view;
    waveTopicLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.waveDesc = Utils.findRequiredViewAsType(source, R.id.wave_desc, "field 'waveDesc'", TextView.class);
    target.replyActionText = Utils.findRequiredViewAsType(source, R.id.reply_text, "field 'replyActionText'", TextView.class);
    target.waveReplyLayout = Utils.findRequiredViewAsType(source, R.id.wave_reply_layout, "field 'waveReplyLayout'", LinearLayout.class);
    // Bound for the click only; no field receives this view.
    view = Utils.findRequiredView(source, R.id.btn_more, "method 'onClick'");
    btnMoreView = view;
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
    WaveItemView target = this.target;
    // A second call throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.waveHoroscopeBg = null;
    target.selfTime = null;
    target.selfLayout = null;
    target.userAvatar = null;
    target.userName = null;
    target.userHoroscope = null;
    target.userHoroscopeIcon = null;
    target.waveTime = null;
    target.waveContent = null;
    target.waveAudio = null;
    target.wavePicsView = null;
    target.replyLayout = null;
    target.chatLayout = null;
    target.waveTopic = null;
    target.waveTopicLayout = null;
    target.waveDesc = null;
    target.replyActionText = null;
    target.waveReplyLayout = null;

    // Listeners are removed from the kept views so they no longer call back into the unbound
    // target.
    userAvatarView.setOnClickListener(null);
    userAvatarView = null;
    replyLayoutView.setOnClickListener(null);
    replyLayoutView = null;
    chatLayoutView.setOnClickListener(null);
    chatLayoutView = null;
    waveTopicLayoutView.setOnClickListener(null);
    waveTopicLayoutView = null;
    btnMoreView.setOnClickListener(null);
    btnMoreView = null;
  }
}
