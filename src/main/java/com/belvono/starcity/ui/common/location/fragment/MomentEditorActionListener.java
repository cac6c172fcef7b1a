/*
 * Forwards editor actions from a TextView to the moment location fragment, passing the view,
 * action id and key event unchanged and returning the fragment's answer, which tells Android
 * whether the action was consumed.
 */
package com.belvono.starcity.ui.common.location.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

final class MomentEditorActionListener implements TextView.OnEditorActionListener {
    private final SearchMomentLocationFragment fragment;

    private MomentEditorActionListener(SearchMomentLocationFragment fragment) {
        this.fragment = fragment;
    }

    public static TextView.OnEditorActionListener create(SearchMomentLocationFragment fragment) {
        return new MomentEditorActionListener(fragment);
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        return fragment.onEditorAction(view, actionId, event);
    }
}
