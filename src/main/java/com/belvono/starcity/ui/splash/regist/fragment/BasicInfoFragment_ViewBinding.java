/*
 * Connects BasicInfoFragment to its layout. The date picker is stored as a field. Five TextViews
 * (birth place, live place, male, female, birth time) are each stored as a field and also forward
 * debounced clicks to the fragment's one onClick(View). Each clickable view is found first as a
 * plain View and then cast, so a missing id and a wrong type raise separate errors naming the
 * field. Unbind clears the six fields, removes the five listeners, and can be called only once.
 */
package com.belvono.starcity.ui.splash.regist.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class BasicInfoFragment_ViewBinding implements Unbinder {
  private BasicInfoFragment target;

  /**
   * This field and the next four hold the clickable views as plain Views, so unbind can still
   * remove their listeners after nulling the fragment's own references.
   */
  private View birthPlaceView;

  private View livePlaceView;

  private View genderMaleView;

  private View genderFemaleView;

  private View birthTimeView;

  @UiThread
  public BasicInfoFragment_ViewBinding(final BasicInfoFragment target, View source) {
    this.target = target;

    View view;
    target.mDatePicker = Utils.findRequiredViewAsType(source, R.id.birth_date_picker, "field 'mDatePicker'", DatePicker.class);
    // The description names both the field and the method, since a missing view breaks both
    // bindings.
    view = Utils.findRequiredView(source, R.id.choose_birth_place, "field 'mBirthPlace' and method 'onClick'");
    // Fails with a message naming mBirthPlace if the view found at this id is not a TextView.
    target.mBirthPlace = Utils.castView(view, R.id.choose_birth_place, "field 'mBirthPlace'", TextView.class);
    birthPlaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_live_place, "field 'mLivePlace' and method 'onClick'");
    target.mLivePlace = Utils.castView(view, R.id.choose_live_place, "field 'mLivePlace'", TextView.class);
    livePlaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Male and female are separate views sharing one handler, and onClick gets whichever was
    // clicked.
    view = Utils.findRequiredView(source, R.id.gender_male, "field 'mGenderMale' and method 'onClick'");
    target.mGenderMale = Utils.castView(view, R.id.gender_male, "field 'mGenderMale'", TextView.class);
    genderMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.gender_female, "field 'mGenderFemale' and method 'onClick'");
    target.mGenderFemale = Utils.castView(view, R.id.gender_female, "field 'mGenderFemale'", TextView.class);
    genderFemaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_birth_time, "field 'mBirthTime' and method 'onClick'");
    target.mBirthTime = Utils.castView(view, R.id.choose_birth_time, "field 'mBirthTime'", TextView.class);
    birthTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BasicInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDatePicker = null;
    target.mBirthPlace = null;
    target.mLivePlace = null;
    target.mGenderMale = null;
    target.mGenderFemale = null;
    target.mBirthTime = null;

    // Removing the listeners drops the anonymous classes, which hold the fragment through the
    // captured target.
    birthPlaceView.setOnClickListener(null);
    birthPlaceView = null;
    livePlaceView.setOnClickListener(null);
    livePlaceView = null;
    genderMaleView.setOnClickListener(null);
    genderMaleView = null;
    genderFemaleView.setOnClickListener(null);
    genderFemaleView = null;
    birthTimeView.setOnClickListener(null);
    birthTimeView = null;
  }
}
