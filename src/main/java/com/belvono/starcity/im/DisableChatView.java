/*
 * Wraps the chat input area so the host can react to touches and block the chat: each ACTION_DOWN
 * is reported to the listener from setOnDownListener, and while the chat is disabled the whole
 * gesture is intercepted so children get no events.
 */
package com.belvono.starcity.im;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.belvono.starcity.R;

public class DisableChatView extends FrameLayout {

    private boolean touched;
    private boolean chatDisabled;
    private boolean buttonsHidden;
    private TouchListener touchListener;
    private View tipsText;

    public DisableChatView(Context context) {
        this(context, null);
    }

    public DisableChatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DisableChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tipsText = findViewById(R.id.disable_chat_tips_text);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Downs that arrive before a listener is set report nothing and leave the one-time
        // first-touch flag unset.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && touchListener != null) {

            // with the action buttons hidden only onHiddenTouch is reported
            if (buttonsHidden) {
                touchListener.onHiddenTouch();
            } else {

                // if chat disabled, send onDisabledTouch;
                // onFirstTouch is sent only once
                if (chatDisabled) {
                    touchListener.onDisabledTouch();
                }
                // touched is never reset, so onFirstTouch fires once per view instance, also while
                // the chat is disabled.
                if (!touched) {
                    touchListener.onFirstTouch();
                    touched = true;
                }
            }
        }

        // When disabled this returns true without asking the parent class, so the whole gesture
        // goes to this view; otherwise the FrameLayout default decides.
        if (!chatDisabled && !super.onInterceptTouchEvent(ev)) {
            return false;
        } else {
            return true;
        }
    }

    public void setDisableChat(boolean isDisable) {
        this.chatDisabled = isDisable;
        // tipsText is null until onFinishInflate runs; an earlier call still sets the flag but
        // leaves the tips unchanged.
        if (tipsText != null) {
            tipsText.setVisibility(isDisable ? VISIBLE : GONE);
        }
    }

    public void hideActionButtons() {
        // Nothing clears this flag, so from here on only onHiddenTouch is reported.
        buttonsHidden = true;
        View rechargeButton = findViewById(R.id.btn_call);
        if (rechargeButton != null) {
            rechargeButton.setVisibility(View.GONE);
        }
        View giftButton = findViewById(R.id.btn_gift);
        if (giftButton != null) {
            giftButton.setVisibility(View.GONE);
        }
    }

    public void setOnDownListener(TouchListener listener) {
        this.touchListener = listener;
    }

    public interface TouchListener {
        void onFirstTouch();
        void onDisabledTouch();
        void onHiddenTouch();
    }
}
