/*
 * A single-button variant: after the parent looks up its views, it shows the description, hides
 * the cancel button and gives the confirm button a fixed label.
 */
package com.belvono.starcity.util.ui;

import android.content.Context;
import android.view.View;

public class DialogNoticeView extends DialogConfirmView {
    public DialogNoticeView(@android.support.annotation.NonNull Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        super.initViews();
        descView.setVisibility(View.VISIBLE);
        cancelView.setVisibility(View.GONE);
        confirmView.setText("知道了");
    }
}
