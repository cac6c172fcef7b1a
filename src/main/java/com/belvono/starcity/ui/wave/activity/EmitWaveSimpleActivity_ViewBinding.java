/*
 * Binds the reply screen's views to the activity's fields and routes taps on seven views to its
 * onClick through debouncing listeners; unbind undoes both. The superclass binding runs first in
 * the constructor and last in unbind, so the base activity's own views are bound before these and
 * cleared after them.
 */
package com.belvono.starcity.ui.wave.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;
import com.belvono.starcity.ui.wave.view.LightWaveLayout;
import com.belvono.starcity.ui.wave.view.RecordHintView;

public class EmitWaveSimpleActivity_ViewBinding extends BaseWaveActivity_ViewBinding {
  private EmitWaveSimpleActivity target;

  /**
   * Each clickable view is kept here only so unbind can detach its listener.
   */
  private View viewWaveImage;

  private View viewSwitchImage;

  private View viewCancel;

  private View viewSend;

  private View viewImage;

  private View viewWaveCancel;

  private View viewRootContainer;

  @UiThread
  public EmitWaveSimpleActivity_ViewBinding(EmitWaveSimpleActivity target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmitWaveSimpleActivity_ViewBinding(final EmitWaveSimpleActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type; the quoted text names the field in that error.
    target.mRecordLayout = Utils.findRequiredViewAsType(source, R.id.btn_record, "field 'mRecordLayout'", FrameLayout.class);
    target.mWaveEditText = Utils.findRequiredViewAsType(source, R.id.wave_text, "field 'mWaveEditText'", EditText.class);
    // A single lookup serves both the waveImage field and its click listener.
    view = Utils.findRequiredView(source, R.id.wave_image, "field 'waveImage' and method 'onClick'");
    target.waveImage = Utils.castView(view, R.id.wave_image, "field 'waveImage'", SimpleDraweeView.class);
    viewWaveImage = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRecordHintView = Utils.findRequiredViewAsType(source, R.id.record_hint_view, "field 'mRecordHintView'", RecordHintView.class);
    target.mLightWaveLayout = Utils.findRequiredViewAsType(source, R.id.light_wave_layout, "field 'mLightWaveLayout'", LightWaveLayout.class);
    target.mAudioLayout = Utils.findRequiredViewAsType(source, R.id.audio_layout, "field 'mAudioLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.image_switch, "field 'mSwitchImage' and method 'onClick'");
    target.mSwitchImage = Utils.castView(view, R.id.image_switch, "field 'mSwitchImage'", ImageView.class);
    viewSwitchImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mReplyContainer = Utils.findRequiredViewAsType(source, R.id.reply_container, "field 'mReplyContainer'", LinearLayout.class);
    target.sendImageView = Utils.findRequiredViewAsType(source, R.id.send_image_view, "field 'sendImageView'", SimpleDraweeView.class);
    // These views have no field in the activity; they are looked up only to attach the shared
    // onClick.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onClick'");
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_image, "method 'onClick'");
    viewImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wave_cancel, "method 'onClick'");
    viewWaveCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rootContainer, "method 'onClick'");
    viewRootContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    EmitWaveSimpleActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.mRecordLayout = null;
    target.mWaveEditText = null;
    target.waveImage = null;
    target.mRecordHintView = null;
    target.mLightWaveLayout = null;
    target.mAudioLayout = null;
    target.mSwitchImage = null;
    target.mReplyContainer = null;
    target.sendImageView = null;

    // Detaching the listeners removes the views' references to the activity through the anonymous
    // listeners.
    viewWaveImage.setOnClickListener(null);
    viewWaveImage = null;
    viewSwitchImage.setOnClickListener(null);
    viewSwitchImage = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewSend.setOnClickListener(null);
    viewSend = null;
    viewImage.setOnClickListener(null);
    viewImage = null;
    viewWaveCancel.setOnClickListener(null);
    viewWaveCancel = null;
    viewRootContainer.setOnClickListener(null);
    viewRootContainer = null;

    // The base bindings are released last, mirroring the constructor order.
    super.unbind();
  }
}
