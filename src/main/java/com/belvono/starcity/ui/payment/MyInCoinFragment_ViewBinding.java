/*
 * Connects `MyInCoinFragment` to its layout. The constructor finds the three required views by ID
 * and assigns them to the fragment's fields. It routes clicks on `top_up_question` to
 * `onViewClicked` through a debouncing listener. `unbind` nulls those fields and removes the
 * listener, and it can run only once per binding.
 */
package com.belvono.starcity.ui.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class MyInCoinFragment_ViewBinding implements Unbinder {
  private MyInCoinFragment target;

  /**
   * Kept so that `unbind` can detach the click listener it installed.
   */
  private View viewTopUpQuestion;

  @UiThread
  public MyInCoinFragment_ViewBinding(final MyInCoinFragment target, View source) {
    this.target = target;

    View view;
    target.mInCoinBalanceView = Utils.findRequiredViewAsType(source, R.id.in_coin_balance, "field 'mInCoinBalanceView'", TextView.class);
    target.mTopUpList = Utils.findRequiredViewAsType(source, R.id.top_up_list, "field 'mTopUpList'", LinearLayout.class);
    target.mTopUpLayout = Utils.findRequiredViewAsType(source, R.id.top_up_layout, "field 'mTopUpLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.top_up_question, "method 'onViewClicked'");
    viewTopUpQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInCoinFragment target = this.target;
    // A second `unbind` throws, because `target` was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInCoinBalanceView = null;
    target.mTopUpList = null;
    target.mTopUpLayout = null;

    viewTopUpQuestion.setOnClickListener(null);
    viewTopUpQuestion = null;
  }
}
