/*
 * Edit text that treats Enter as a submit action. It forces the keyboard to offer the Done action
 * on its Enter key. An input filter drops any input that is exactly a newline and reports it to an
 * OnEnterClickListener instead.
 */
package com.belvono.starcity.ui.wave.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

public class WaveEditText extends AppCompatEditText {
    private OnEnterClickListener enterListener;
    private boolean filterAttached;

    public interface OnEnterClickListener {
        public void onEnterClicked();
    }

    public WaveEditText(Context context) {
        super(context);
    }

    public WaveEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaveEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        final InputConnection inputConnection = super.onCreateInputConnection(outAttrs);
        // Action bits are tested bitwise against DONE (6), so any action sharing a bit with it,
        // e.g. SEND (4), is replaced by DONE. NO_ENTER_ACTION is then cleared so Enter performs
        // the action rather than inserting a newline.
        int imeActions = outAttrs.imeOptions & EditorInfo.IME_MASK_ACTION;
        if ((imeActions & EditorInfo.IME_ACTION_DONE) != 0) {
            outAttrs.imeOptions ^= imeActions;
            outAttrs.imeOptions |= EditorInfo.IME_ACTION_DONE;
        }
        if ((outAttrs.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        }
        return inputConnection;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The filter is installed only once per view. setFilters replaces any filters set before,
        // e.g. from XML attributes.
        if (!filterAttached) {
            filterAttached = true;
            final InputFilter filter = (source, start, end, dest, dstart, dend) ->
                    filterNewline(source, start, end, dest, dstart, dend);
            setFilters(new InputFilter[]{filter});
        }
    }

    // Swallows a typed newline and reports it as an enter click
    final CharSequence filterNewline(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Only input whose text is exactly a newline is dropped, by returning an empty
        // replacement. Returning null keeps any other input unchanged, including pasted text that
        // merely contains a newline.
        String replacement = null;
        if (source != null && "\n".equals("" + source)) {
            if (enterListener != null) {
                enterListener.onEnterClicked();
            }
            replacement = "";
        }
        return replacement;
    }

    public void setOnEnterClickListener(OnEnterClickListener listener) {
        this.enterListener = listener;
    }
}
