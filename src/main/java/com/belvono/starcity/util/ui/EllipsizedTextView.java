/*
 * A text view that cuts its text with an ending ellipsis to fit about maxLines lines of its
 * current width. It keeps the uncut text so that a width change redoes the cut on the original.
 */
package com.belvono.starcity.util.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class EllipsizedTextView extends AppCompatTextView {

    /**
     * For limits above this many lines, no cutting is done.
     */
    private static final int MAX_ELLIPSIZE_LINES = 100;
    private int maxLines;
    private CharSequence fullText;

    public EllipsizedTextView(Context context) {
        this(context, null);
    }

    public EllipsizedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EllipsizedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final int[] attributesArray = new int[] {
                android.R.attr.maxLines
        };
        final TypedArray array = context.obtainStyledAttributes(
                attrs, attributesArray, defStyle, 0);
        // Without a maxLines attribute the limit defaults to one line.
        maxLines = array.getInteger(0, 1);
        array.recycle();
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // The uncut text is saved before ellipsizing so that later re-cuts start from the whole
        // string, not an already shortened one.
        fullText = text;
        // Until the view has a width nothing is cut. The budget is maxLines times the width in
        // pixels, e.g. 2 lines at 300 px give 600 px of text before the ellipsis.
        if (getWidth() != 0 && maxLines <= MAX_ELLIPSIZE_LINES) {
            text = TextUtils.ellipsize(
                    text, getPaint(), maxLines * getWidth(), TextUtils.TruncateAt.END, false, null);
        }
        super.setText(text, type);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Re-ellipsizes the original, unshortened text when the width changes.
        if (w > 0 && oldw != w) {
            setText(fullText != null ? fullText : getText());
        }
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;
    }
}
