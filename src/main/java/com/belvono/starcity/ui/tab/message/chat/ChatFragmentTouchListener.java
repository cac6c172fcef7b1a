/*
 * Lets ChatFragment decide touch handling: each touch on the view this listener is attached to is
 * forwarded, with its MotionEvent, to handleTouch.
 */
package com.belvono.starcity.ui.tab.message.chat;

import android.view.MotionEvent;
import android.view.View;

final class ChatFragmentTouchListener implements View.OnTouchListener {

    private final ChatFragment fragment;

    private ChatFragmentTouchListener(final ChatFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnTouchListener create(final ChatFragment fragment) {
        return new ChatFragmentTouchListener(fragment);
    }

    private static View.OnTouchListener createInternal(final ChatFragment fragment) {
        return new ChatFragmentTouchListener(fragment);
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        // The returned boolean is Android's consumed flag. A true from handleTouch marks the event
        // as consumed, so the view's own onTouchEvent is skipped for it.
        return fragment.handleTouch(view, event);
    }

}
