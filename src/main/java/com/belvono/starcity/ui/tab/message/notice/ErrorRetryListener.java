/*
 * Click listener for the error view's retry action: NoticeActivity registers it on its
 * BlankOrErrorView, and each click calls the package-private onRetryClick, which asks the
 * presenter to load notices again.
 */
package com.belvono.starcity.ui.tab.message.notice;

import android.view.View;

final class ErrorRetryListener implements View.OnClickListener {

    private final NoticeActivity activity;

    private ErrorRetryListener(NoticeActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(NoticeActivity activity) {
        return new ErrorRetryListener (activity);
    }

    private static View.OnClickListener newListener(NoticeActivity activity) {
        return new ErrorRetryListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onRetryClick(view);
    }
}
