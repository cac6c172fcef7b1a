/*
 * A FrameLayout that holds at most one detach listener and calls it when the layout leaves its
 * window. It clears the listener right after, so each registration fires once.
 */
package com.belvono.starcity.ui.tab.home.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 状态订阅者
 * 布局脱离窗口时 通知监听者并将其移除
 */

public class StateSubscribeLayout extends FrameLayout {

    public interface OnDetachListener {
        void onDetach();
    }

    /**
     * Holds the single listener; a later setOnDetachListener call replaces it, and null clears it.
     */
    private OnDetachListener detachListener;

    public StateSubscribeLayout(@NonNull Context context) {
        super(context);
    }

    public StateSubscribeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StateSubscribeLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (detachListener != null) {
            detachListener.onDetach();
            // Because the listener is cleared after the call, a reattach and a second detach do
            // not call it again; a new listener must be set.
            detachListener = null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    public void setOnDetachListener(OnDetachListener listener) {
        this.detachListener = listener;
    }

}
