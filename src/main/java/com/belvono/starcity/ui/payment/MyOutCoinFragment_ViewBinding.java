/*
 * Connects `MyOutCoinFragment` to its layout. The constructor assigns the two balance `TextView`s.
 * It sends clicks on both the withdraw and exchange buttons to the single `onViewClicked(View)`,
 * which tells them apart by ID. Each button's click listener is debounced. `unbind` nulls the
 * fields, detaches both listeners and refuses to run a second time.
 */
package com.belvono.starcity.ui.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class MyOutCoinFragment_ViewBinding implements Unbinder {
  private MyOutCoinFragment target;

  /**
   * The clickable views are kept so that `unbind` can remove their listeners.
   */
  private View viewWithdraw;

  private View viewExchange;

  @UiThread
  public MyOutCoinFragment_ViewBinding(final MyOutCoinFragment target, View source) {
    this.target = target;

    View view;
    target.mOutCornBalanceView = Utils.findRequiredViewAsType(source, R.id.out_coin_balance, "field 'mOutCornBalanceView'", TextView.class);
    target.mWithdrawBalanceView = Utils.findRequiredViewAsType(source, R.id.withdraw_balance, "field 'mWithdrawBalanceView'", TextView.class);
    // The clicked view is passed along, because the target switches on its ID.
    view = Utils.findRequiredView(source, R.id.btn_withdraw, "method 'onViewClicked'");
    viewWithdraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exchange, "method 'onViewClicked'");
    viewExchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOutCoinFragment target = this.target;
    // A binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOutCornBalanceView = null;
    target.mWithdrawBalanceView = null;

    viewWithdraw.setOnClickListener(null);
    viewWithdraw = null;
    viewExchange.setOnClickListener(null);
    viewExchange = null;
  }
}
