/*
 * InputFilter that passes every filter call, with all six arguments unchanged, to
 * WaveTopicSelectActivity.filterInput. By InputFilter's contract, a null result keeps the proposed
 * text and any other value replaces it.
 */
package com.belvono.starcity.ui.tab.wave;

import android.text.InputFilter;
import android.text.Spanned;

final class TopicSelectInputFilter implements InputFilter {
    private final WaveTopicSelectActivity activity;

    private TopicSelectInputFilter(WaveTopicSelectActivity activity) {
        this.activity = activity;
    }

    public static InputFilter create(WaveTopicSelectActivity activity) {
        return new TopicSelectInputFilter(activity);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return activity.filterInput(source, start, end, dest, dstart, dend);
    }
}
