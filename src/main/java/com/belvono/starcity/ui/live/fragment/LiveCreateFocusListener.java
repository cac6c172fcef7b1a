/*
 * Forwards focus changes on any view it is attached to straight to
 * LiveCreateFragment.onQuestionFocusChange, keeping the fragment as the single handler.
 */
package com.belvono.starcity.ui.live.fragment;

import android.view.View;

final class LiveCreateFocusListener implements View.OnFocusChangeListener {
	private final LiveCreateFragment fragment;

	private LiveCreateFocusListener(LiveCreateFragment fragment) {
		this.fragment = fragment;
	}

	public static View.OnFocusChangeListener of(LiveCreateFragment fragment) {
		return new LiveCreateFocusListener(fragment);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		fragment.onQuestionFocusChange(v, hasFocus);
	}
}
