/*
 * A TextView that always uses the typeface held in the application singleton's mTongXin field,
 * applied once during construction.
 */
package com.belvono.starcity.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.belvono.starcity.MyApplication;

public class FontTextView extends AppCompatTextView {

    public FontTextView(Context context) {
        this(context, null);
    }

    public FontTextView(Context context, @Nullable AttributeSet attrs) {
        // Passing textViewStyle as the default style keeps normal TextView styling when inflated
        // from XML.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public FontTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MyApplication myApplication = MyApplication.getInstance();
        setTypeface(myApplication.mTongXin);
    }
}
