/*
 * Shows either an empty-state message or a clickable error text inside one container, or hides
 * both. The container starts GONE, and each show method makes it visible while leaving exactly one
 * child visible.
 */
package com.belvono.starcity.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belvono.starcity.R;

import java.util.Locale;

public class BlankOrErrorView extends FrameLayout {

    private TextView errorView;
    private TextView blankView;

    public BlankOrErrorView(Context context) {
        this(context, null);
    }

    public BlankOrErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated and the two TextViews are looked up here, so the show methods can be
     * called right after construction.
     */
    public BlankOrErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_blank_or_error_view, this);
        setVisibility(GONE);
        errorView = (TextView) findViewById(R.id.error_layout);
        blankView = (TextView) findViewById(R.id.blank_layout);
    }

    /**
     * The argument is inserted into a fixed Chinese template and formatted with the China locale.
     */
    public void showBlank(String empty) {
        setVisibility(VISIBLE);
        blankView.setVisibility(VISIBLE);
        errorView.setVisibility(GONE);
        blankView.setText(String.format(Locale.CHINA, "还没有%s呐～", empty));
    }

    public void showError() {
        setVisibility(VISIBLE);
        blankView.setVisibility(GONE);
        errorView.setVisibility(VISIBLE);
    }

    public void hideAll() {
        setVisibility(GONE);
        blankView.setVisibility(GONE);
        errorView.setVisibility(GONE);
    }

    /**
     * The listener is attached only to the error text, so taps on the empty-state text are not
     * reported.
     */
    public void setOnErrorClickListener(View.OnClickListener listener) {
        errorView.setOnClickListener(listener);
    }
}
