/*
 * InputFilter that delegates every filter call, with all its arguments, to
 * WaveEditText.filterNewline on the edit text captured at creation.
 */
package com.belvono.starcity.ui.wave.view;

import android.text.InputFilter;
import android.text.Spanned;


final class WaveInputFilter implements InputFilter {
  private final WaveEditText editText;

  private WaveInputFilter(WaveEditText editText) {
    this.editText = editText;
  }

  public static InputFilter newInstance(WaveEditText editText) {
    return new WaveInputFilter(editText);
  }

  private static InputFilter of(WaveEditText editText) {
    return new WaveInputFilter(editText);
  }

  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    // Under the InputFilter contract, a null return keeps the proposed text and any other
    // CharSequence replaces source[start, end).
    return editText.filterNewline(source, start, end, dest, dstart, dend);
  }
}
