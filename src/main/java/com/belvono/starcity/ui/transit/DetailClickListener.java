/*
 * Forwards each click on the view this listener is set on to the activity's onPublishClick,
 * passing along the view that was clicked.
 */
package com.belvono.starcity.ui.transit;

import android.view.View;

final class DetailClickListener implements View.OnClickListener {
    private final TransitDetailActivity activity;

    private DetailClickListener(TransitDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * The constructor is private, so of is the only way code outside gets an instance.
     */
    public static View.OnClickListener of(TransitDetailActivity activity) {
        return new DetailClickListener(activity);
    }

    private static View.OnClickListener create(TransitDetailActivity activity) {
        return new DetailClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onPublishClick(view);
    }
}
