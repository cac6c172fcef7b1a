/*
 * Focus-change listener bound to one WaveTopicSelectActivity. Each focus gain or loss of the
 * attached view, together with that view, is forwarded to the activity's onEditFocusChanged, so
 * the activity alone decides the reaction.
 */
package com.belvono.starcity.ui.tab.wave;

import android.view.View;

final class TopicSelectFocusListener implements View.OnFocusChangeListener {
    private final WaveTopicSelectActivity activity;

    private TopicSelectFocusListener(WaveTopicSelectActivity activity) {
        this.activity = activity;
    }

    public static View.OnFocusChangeListener create(WaveTopicSelectActivity activity) {
        return new TopicSelectFocusListener(activity);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        activity.onEditFocusChanged(view, hasFocus);
    }
}
