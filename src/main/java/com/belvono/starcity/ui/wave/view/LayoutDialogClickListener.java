/*
 * Adapts a DialogInterface click to LightWaveLayout: the View fixed at creation, the dialog and
 * the chosen item index are handed to onRecordChoiceSelected.
 */
package com.belvono.starcity.ui.wave.view;

import android.content.DialogInterface;
import android.view.View;


final class LayoutDialogClickListener implements DialogInterface.OnClickListener {
  private final LightWaveLayout layout;

  private final View view;

  private LayoutDialogClickListener(LightWaveLayout layout, View view) {
    this.layout = layout;
    this.view = view;
  }

  public static DialogInterface.OnClickListener newInstance(LightWaveLayout layout, View view) {
    return new LayoutDialogClickListener(layout, view);
  }

  private static DialogInterface.OnClickListener of(LightWaveLayout layout, View view) {
    return new LayoutDialogClickListener(layout, view);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // which is the dialog's item index or button constant and is passed through unchanged,
    // together with the view captured when the listener was made.
    layout.onRecordChoiceSelected(view, dialog, which);
  }
}
