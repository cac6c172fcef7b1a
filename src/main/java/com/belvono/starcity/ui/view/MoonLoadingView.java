/*
 * Shows a looping frame animation with a status message while the caller fetches data, then hides
 * itself on success or becomes a tap-to-retry prompt on failure. startLoading starts the animation
 * and a poll that checks the success and failed flags once per animation loop. The caller reports
 * the outcome through markSuccess or markFailed, and the next poll calls stopLoading. A tap on the
 * container, enabled only after a failure, disables it again and asks the listener to retry.
 */
package com.belvono.starcity.ui.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.starcity.R;

public class MoonLoadingView extends FrameLayout {

    @BindView(R.id.loading)
    ImageView mLoading;

    @BindView(R.id.loading_text)
    TextView mLoadingText;

    @BindView(R.id.loading_view)
    LinearLayout mLoadingView;

    private OnRetryListener listener;

    public interface OnRetryListener {
        void onRetry();
    }

    /**
     * The loading image's background must be an AnimationDrawable, or the cast in initAnimation
     * throws.
     */
    private AnimationDrawable loadingAnimation;
    /**
     * Length of one animation loop in ms, summed once, e.g. 12 frames of 80 ms give 960; with no
     * frames it stays 0 and polls re-post at once.
     */
    private int pollDelay = 0;
    private boolean success;
    private boolean failed;

    private Handler handler;
    private Runnable pollRunnable;

    public MoonLoadingView(Context context) {
        this(context, null);
    }

    public MoonLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoonLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_transit_loading, this);
        ButterKnife.bind(this);

        initAnimation();
    }

    private void initAnimation() {
        loadingAnimation = ((AnimationDrawable) mLoading.getBackground());
        for (int i = 0; i < loadingAnimation.getNumberOfFrames(); i++) {
            pollDelay += loadingAnimation.getDuration(i);
        }
        // The container starts disabled so it ignores taps until a failure enables it.
        mLoadingView.setEnabled(false);
    }

    public void setTextVisible(boolean visible) {
        mLoadingText.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Only sets the flag; the view reacts at the next poll, up to one loop later. Nothing clears
     * success, so once set, every later startLoading ends at its first poll.
     */
    public void markSuccess() {
        success = true;
    }

    public void markFailed() {
        failed = true;
    }

    public void startLoading(OnRetryListener listener) {
        this.listener = listener;
        // A retry starts afresh: the last attempt's failure would end it at the first poll.
        failed = false;
        mLoadingText.setText("正在获取今日运势...");
        // Clearing the foreground image lets the animated background show; stopLoading puts a
        // still frame back.
        mLoading.setImageDrawable(null);
        loadingAnimation.start();
        schedulePoll();
    }

    private void stopLoading(boolean isSuccess) {
        if (handler != null && pollRunnable != null) {
            handler.removeCallbacks(pollRunnable);
        }

        loadingAnimation.stop();
        if (isSuccess) {
            mLoading.setImageResource(R.drawable.refresh_image_00);
            mLoadingText.setText("运势获取成功");
            setVisibility(GONE);
        } else {
            mLoading.setImageResource(R.drawable.refresh_image_00);
            mLoadingText.setText("运势获取失败，请点击重试");
            mLoadingView.setEnabled(true);
        }
    }

    private void schedulePoll() {
        // The no-argument Handler binds to the calling thread's Looper, so startLoading needs a
        // thread that has one, normally the UI thread.
        handler = new Handler();
        pollRunnable = () -> poll();
        handler.postDelayed(pollRunnable, pollDelay);
    }

    /**
     * Re-posts itself with the same delay until a flag is set; success is checked first, so it
     * wins if both are marked.
     */
    final void poll() {
        if (success) {
            stopLoading(true);
        } else if (failed) {
            stopLoading(false);
        } else {
            handler.postDelayed(pollRunnable, pollDelay);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending polls are removed so none runs after the view leaves the window.
        if (handler != null && pollRunnable != null) {
            handler.removeCallbacks(pollRunnable);
        }

        super.onDetachedFromWindow();
    }

    @OnClick(R.id.loading_view)
    public void onClick() {
        // Disabled first so further taps do nothing until the next failure enables it again.
        mLoadingView.setEnabled(false);
        if (listener != null) {
            listener.onRetry();
        }
    }
}
