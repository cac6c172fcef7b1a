/*
 * Binds the four views of one bank statement row to the fields of
 * BankStatementAdapter.BankStatementViewHolder, and later clears them. The constructor looks each
 * view up by id inside the given row view. unbind nulls those fields and the held target, so it
 * can succeed only once.
 */
package com.belvono.starcity.ui.payment.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class BankStatementAdapter$BankStatementViewHolder_ViewBinding implements Unbinder {
  private BankStatementAdapter.BankStatementViewHolder target;

  @UiThread
  public BankStatementAdapter$BankStatementViewHolder_ViewBinding(BankStatementAdapter.BankStatementViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from the row layout or
    // the view found has a different type.
    target.statementIcon = Utils.findRequiredViewAsType(source, R.id.statement_icon, "field 'statementIcon'", ImageView.class);
    target.statementAction = Utils.findRequiredViewAsType(source, R.id.statement_action, "field 'statementAction'", TextView.class);
    target.statementTime = Utils.findRequiredViewAsType(source, R.id.statement_time, "field 'statementTime'", TextView.class);
    target.statementCount = Utils.findRequiredViewAsType(source, R.id.statement_count, "field 'statementCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankStatementAdapter.BankStatementViewHolder target = this.target;
    // A second unbind call reaches this throw because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statementIcon = null;
    target.statementAction = null;
    target.statementTime = null;
    target.statementCount = null;
  }
}
