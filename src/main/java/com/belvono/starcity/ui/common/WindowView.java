package com.belvono.starcity.ui.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Base of the small floating windows (a minimised call or live room) that the activities add to
 * the WindowManager. It can be dragged; a tap that does not move calls onWindowTap. The window
 * last added is remembered, so dismissWindow can take it off screen from anywhere.
 */
public abstract class WindowView extends FrameLayout {

    private static WindowView shownWindow;

    private float downRawX;
    private float downRawY;
    private int downX;
    private int downY;
    private boolean dragged;

    public WindowView(@NonNull Context context) {
        this(context, null);
    }

    public WindowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WindowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void onWindowTap();

    /**
     * Removes the window shown last, if it is still on screen.
     */
    public static void dismissWindow() {
        if (shownWindow != null) {
            shownWindow.removeFromWindow();
        }
    }

    /**
     * Adds this view to the window manager with the given params.
     */
    public void addToWindow(WindowManager.LayoutParams params) {
        removeFromWindow();
        getWindowManager().addView(this, params);
        shownWindow = this;
    }

    public void removeFromWindow() {
        if (!(getParent() instanceof ViewGroup) && isAttachedToWindow()) {
            try {
                getWindowManager().removeViewImmediate(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (shownWindow == this) {
            shownWindow = null;
        }
    }

    /**
     * Takes a child out of whatever parent holds it, so it can be added elsewhere.
     */
    protected void detachFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private WindowManager getWindowManager() {
        return (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        WindowManager.LayoutParams params = lp instanceof WindowManager.LayoutParams ? (WindowManager.LayoutParams) lp : null;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                if (params != null) {
                    downX = params.x;
                    downY = params.y;
                }
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(dx) > slop || Math.abs(dy) > slop) {
                    dragged = true;
                }
                if (dragged && params != null && !(getParent() instanceof ViewGroup)) {
                    params.x = downX + (int) dx;
                    params.y = downY + (int) dy;
                    getWindowManager().updateViewLayout(this, params);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    onWindowTap();
                }
                break;
        }
        return true;
    }
}
