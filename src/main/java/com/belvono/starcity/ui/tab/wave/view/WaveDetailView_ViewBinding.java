/*
 * Connects a WaveDetailView to the views in its inflated layout. The constructor looks up each
 * annotated view by id, casts it to the field's type and assigns it. It also sets debounced click
 * listeners on the topic block, restart button and more button, and all three call the target's
 * onClick. The three clickable views are kept so that unbind can later remove their listeners.
 * unbind also nulls every view field on the target and can run only once.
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

/**
 * Wires one WaveDetailView and holds the target until unbind clears it.
 */
public class WaveDetailView_ViewBinding implements Unbinder {
  private WaveDetailView target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View viewWaveTopicLayout;

  private View viewBtnWaveStrong;

  private View viewBtnMore;

  @UiThread
  public WaveDetailView_ViewBinding(WaveDetailView target) {
    // The target itself is the root to search, since its layout is inflated into it.
    this(target, target);
  }

  @UiThread
  public WaveDetailView_ViewBinding(final WaveDetailView target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is absent or the view
    // has the wrong type, so the layout and the fields must match.
    target.waveHoroscopeBg = Utils.findRequiredViewAsType(source, R.id.wave_horoscope_bg, "field 'waveHoroscopeBg'", LinearLayout.class);
    target.topStateView = Utils.findRequiredView(source, R.id.top_state_view, "field 'topStateView'");
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", SimpleDraweeView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userHoroscopeIcon = Utils.findRequiredViewAsType(source, R.id.user_horoscope_icon, "field 'userHoroscopeIcon'", ImageView.class);
    target.userHoroscope = Utils.findRequiredViewAsType(source, R.id.user_horoscope, "field 'userHoroscope'", TextView.class);
    // This view backs both a field and a click handler, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.wave_topic_layout, "field 'waveTopicLayout' and method 'onClick'");
    target.waveTopicLayout = Utils.castView(view, R.id.wave_topic_layout, "field 'waveTopicLayout'", FrameLayout.class);
    viewWaveTopicLayout = view;
    // The debouncing listener ignores a second click that arrives before it re-enables itself on
    // the main thread, which prevents double launches from quick taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.waveTopic = Utils.findRequiredViewAsType(source, R.id.wave_topic, "field 'waveTopic'", TextView.class);
    target.textContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'textContent'", TextView.class);
    target.waveAudio = Utils.findRequiredViewAsType(source, R.id.wave_audio, "field 'waveAudio'", LightWaveLayout.class);
    target.wavePicsView = Utils.findRequiredViewAsType(source, R.id.wave_pics_view, "field 'wavePicsView'", MomentPicsViewGroup.class);
    target.waveDesc = Utils.findRequiredViewAsType(source, R.id.wave_desc, "field 'waveDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_wave_strong, "field 'reStartWaveView' and method 'onClick'");
    target.reStartWaveView = Utils.castView(view, R.id.btn_wave_strong, "field 'reStartWaveView'", FrameLayout.class);
    viewBtnWaveStrong = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.waveReplyDesc = Utils.findRequiredViewAsType(source, R.id.wave_reply_desc, "field 'waveReplyDesc'", TextView.class);
    // btn_more has no field; only its listener is set.
    view = Utils.findRequiredView(source, R.id.btn_more, "method 'onClick'");
    viewBtnMore = view;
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
    WaveDetailView target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the child views from the target.
    target.waveHoroscopeBg = null;
    target.topStateView = null;
    target.userAvatar = null;
    target.userName = null;
    target.userHoroscopeIcon = null;
    target.userHoroscope = null;
    target.waveTopicLayout = null;
    target.waveTopic = null;
    target.textContent = null;
    target.waveAudio = null;
    target.wavePicsView = null;
    target.waveDesc = null;
    target.reStartWaveView = null;
    target.waveReplyDesc = null;

    // Removing the listeners means the child views no longer reference the target.
    viewWaveTopicLayout.setOnClickListener(null);
    viewWaveTopicLayout = null;
    viewBtnWaveStrong.setOnClickListener(null);
    viewBtnWaveStrong = null;
    viewBtnMore.setOnClickListener(null);
    viewBtnMore = null;
  }
}
