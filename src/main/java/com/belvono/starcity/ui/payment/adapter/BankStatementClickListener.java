/*
 * Click listener that holds one adapter and one statement and, on click, asks the adapter to open
 * that statement's action user. Instances come only from create, because the constructor is
 * private.
 */
package com.belvono.starcity.ui.payment.adapter;

import android.view.View;

import com.belvono.starcity.model.BankStatement;

final class BankStatementClickListener implements View.OnClickListener {
  private final BankStatementAdapter adapter;
  private final BankStatement statement;

  private BankStatementClickListener(BankStatementAdapter adapter, BankStatement statement) {
    this.adapter = adapter;
    this.statement = statement;
  }

  @Override public void onClick(View view) {
    adapter.openActionUser(statement, view);
  }

  public static View.OnClickListener create(BankStatementAdapter adapter, BankStatement statement) {
    return new BankStatementClickListener(adapter, statement);
  }
}
