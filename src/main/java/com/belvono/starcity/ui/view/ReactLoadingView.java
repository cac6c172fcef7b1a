/*
 * Same poll-driven loading indicator as the text variant, but without a message. startLoading
 * starts the frame animation and schedules poll once per loop length. markSuccess or markFailed
 * sets the flag that poll reads, and stopLoading then hides the view or enables the container as a
 * reload button. Tapping that container when a listener is set disables it and calls onReload.
 */
package com.belvono.starcity.ui.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.starcity.R;

public class ReactLoadingView extends FrameLayout {
    @BindView(R.id.loading_view)
    LinearLayout mLoadingView;

    @BindView(R.id.loading)
    ImageView mLoading;

    private OnReloadListener listener;

    private AnimationDrawable loadingAnimation;
    /**
     * One loop's length in ms, summed from the frame durations in initAnimation, e.g. 8 frames of
     * 100 ms give 800; used as the poll interval.
     */
    private int pollDelay = 0;
    private boolean success;
    private boolean failed;

    private Handler handler;
    private Runnable pollRunnable;

    public ReactLoadingView(@NonNull Context context) {
        this(context, null);
    }

    public ReactLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReactLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_react_loading, this);
        ButterKnife.bind(this);

        initAnimation();
    }

    private void initAnimation() {
        loadingAnimation = ((AnimationDrawable) mLoading.getBackground());
        for (int i = 0; i < loadingAnimation.getNumberOfFrames(); i++) {
            pollDelay += loadingAnimation.getDuration(i);
        }
        mLoadingView.setEnabled(false);
    }

    public void markSuccess() {
        success = true;
    }

    public void markFailed() {
        failed = true;
    }

    public void startLoading(OnReloadListener listener) {
        this.listener = listener;
        // Clearing failed keeps a reload from ending at once on the previous failure; success is
        // left as it is.
        failed = false;
        mLoading.setImageDrawable(null);
        loadingAnimation.start();
        schedulePoll();
    }

    private void schedulePoll() {
        // Handler() uses the calling thread's Looper, so this needs a Looper thread such as the UI
        // thread. Each call replaces the handler and runnable that stopLoading and
        // onDetachedFromWindow cancel.
        handler = new Handler();
        pollRunnable = () -> poll();
        handler.postDelayed(pollRunnable, pollDelay);
    }

    final void poll() {
        // success is checked before failed, so the view hides if both are marked.
        if (success) {
            stopLoading(true);
        } else if (failed) {
            stopLoading(false);
        } else {
            handler.postDelayed(pollRunnable, pollDelay);
        }
    }

    private void stopLoading(boolean success) {
        if (handler != null && pollRunnable != null) {
            handler.removeCallbacks(pollRunnable);
        }

        loadingAnimation.stop();
        // The still frame is restored in both outcomes; only visibility or the enabled state
        // differs.
        mLoading.setImageResource(R.drawable.refresh_image_00);
        if (success) {
            setVisibility(GONE);
        } else {
            mLoadingView.setEnabled(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (handler != null && pollRunnable != null) {
            handler.removeCallbacks(pollRunnable);
        }

        super.onDetachedFromWindow();
    }

    @OnClick(R.id.loading_view)
    public void onViewClicked() {
        // With no listener the container stays enabled and the tap does nothing.
        if (listener != null) {
            mLoadingView.setEnabled(false);
            listener.onReload();
        }
    }

    public interface OnReloadListener {
        void onReload();
    }
}
