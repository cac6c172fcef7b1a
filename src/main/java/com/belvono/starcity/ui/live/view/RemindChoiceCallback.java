/*
 * Adapts DialogHelper's item selection callback to LiveStateItemView. Each selection hands the
 * chosen item's text, unchanged, to handleRemindChoice on the view given to create.
 */
package com.belvono.starcity.ui.live.view;

import com.belvono.starcity.util.ui.DialogHelper;

/**
 * Forwards the text of the selected dialog item to handleRemindChoice.
 */
final class RemindChoiceCallback implements DialogHelper.ItemSelectedCallback {
  private final LiveStateItemView stateView;

  private RemindChoiceCallback(LiveStateItemView stateView) {
    this.stateView = stateView;
  }

  public static DialogHelper.ItemSelectedCallback create(LiveStateItemView stateView) {
    return new RemindChoiceCallback(stateView);
  }

  @Override
  public void onItemSelected(String text) {
    // Only the item's text reaches the view; no index is passed along.
    stateView.handleRemindChoice(text);
  }
}
