/*
 * Wires the question dialog's three views into its fields and sends clicks on the dice and open
 * views to its onClick. The constructor looks up each view by id, casts it and attaches a
 * debouncing listener, keeping each clicked view so that unbind can detach its listener. unbind
 * nulls the fields and clears the listeners, and a second call throws.
 */
package com.belvono.starcity.ui.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;
import com.belvono.starcity.ui.wave.view.WaveEditText;

public class LiveQuestionFragment_ViewBinding implements Unbinder {
  private LiveQuestionFragment target;

  private View viewBtnQuestionRandom;

  private View viewBtnOpen;

  @UiThread
  public LiveQuestionFragment_ViewBinding(final LiveQuestionFragment target, View source) {
    this.target = target;

    View view;
    target.liveQuestionEditText = Utils.findRequiredViewAsType(source, R.id.et_live_question, "field 'liveQuestionEditText'", WaveEditText.class);
    target.questionTextCount = Utils.findRequiredViewAsType(source, R.id.text_question_count, "field 'questionTextCount'", TextView.class);
    // A single lookup serves both the randomImage field and the dice click, so the animated view
    // and the tapped view are the same.
    view = Utils.findRequiredView(source, R.id.btn_question_random, "field 'randomImage' and method 'onClick'");
    target.randomImage = Utils.castView(view, R.id.btn_question_random, "field 'randomImage'", ImageView.class);
    viewBtnQuestionRandom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The open view is bound for clicks only; the fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.btn_open, "method 'onClick'");
    viewBtnOpen = view;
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
    LiveQuestionFragment target = this.target;
    // The null target marks bindings that were already released, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liveQuestionEditText = null;
    target.questionTextCount = null;
    target.randomImage = null;

    // Removing the listeners drops their references to the fragment held by the views.
    viewBtnQuestionRandom.setOnClickListener(null);
    viewBtnQuestionRandom = null;
    viewBtnOpen.setOnClickListener(null);
    viewBtnOpen = null;
  }
}
