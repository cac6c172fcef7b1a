/*
 * Wires the live-creation fragment's views into its fields and sends clicks on five views to its
 * single onClick method. The constructor looks up each view by id in the inflated layout, casts it
 * to the field's type and attaches a debouncing click listener. It also keeps each clicked view in
 * its own field, so that unbind can later detach those listeners. unbind nulls the fragment's view
 * fields and clears the listeners, and it may run only once per binding.
 */
package com.belvono.starcity.ui.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class LiveCreateFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings were already
   * released.
   */
  private LiveCreateFragment target;

  /**
   * Kept only so that unbind can remove the click listener; the same holds for the other view
   * fields below.
   */
  private View viewBtnOpen;

  private View viewBtnChangeBackground;

  private View viewBtnClose;

  private View viewBtnQuestionRandom;

  private View viewBtnReport;

  @UiThread
  public LiveCreateFragment_ViewBinding(final LiveCreateFragment target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookup fails with an exception naming this field if the id is
    // missing from the layout or has another type, so the layout must contain every id bound here.
    target.liveQuestionEditText = Utils.findRequiredViewAsType(source, R.id.et_live_question, "field 'liveQuestionEditText'", EditText.class);
    target.questionTextCount = Utils.findRequiredViewAsType(source, R.id.text_question_count, "field 'questionTextCount'", TextView.class);
    // A single lookup serves both the btnOpen field and the click handler, so the same view object
    // gets the cast and the listener.
    view = Utils.findRequiredView(source, R.id.btn_open, "field 'btnOpen' and method 'onClick'");
    target.btnOpen = Utils.castView(view, R.id.btn_open, "field 'btnOpen'", TextView.class);
    viewBtnOpen = view;
    // The debouncing listener ignores a click that arrives while an earlier click is still being
    // handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.randomImage = Utils.findRequiredViewAsType(source, R.id.question_image, "field 'randomImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_change_background, "field 'btnChangeBackground' and method 'onClick'");
    target.btnChangeBackground = Utils.castView(view, R.id.btn_change_background, "field 'btnChangeBackground'", TextView.class);
    viewBtnChangeBackground = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.reportLayout = Utils.findRequiredViewAsType(source, R.id.report_layout, "field 'reportLayout'", LinearLayout.class);
    target.unusualText = Utils.findRequiredViewAsType(source, R.id.unusual_text, "field 'unusualText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'closeButton' and method 'onClick'");
    target.closeButton = Utils.castView(view, R.id.btn_close, "field 'closeButton'", ImageView.class);
    viewBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The random-question and report views are bound for clicks only; the fragment keeps no field
    // for them.
    view = Utils.findRequiredView(source, R.id.btn_question_random, "method 'onClick'");
    viewBtnQuestionRandom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_report, "method 'onClick'");
    viewBtnReport = view;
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
    LiveCreateFragment target = this.target;
    // A second unbind call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liveQuestionEditText = null;
    target.questionTextCount = null;
    target.btnOpen = null;
    target.randomImage = null;
    target.btnChangeBackground = null;
    target.progressBar = null;
    target.reportLayout = null;
    target.unusualText = null;
    target.closeButton = null;

    // Clearing each listener drops the anonymous listener's reference to the fragment, so the
    // views no longer keep it reachable.
    viewBtnOpen.setOnClickListener(null);
    viewBtnOpen = null;
    viewBtnChangeBackground.setOnClickListener(null);
    viewBtnChangeBackground = null;
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
    viewBtnQuestionRandom.setOnClickListener(null);
    viewBtnQuestionRandom = null;
    viewBtnReport.setOnClickListener(null);
    viewBtnReport = null;
  }
}
