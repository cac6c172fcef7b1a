/*
 * Full-screen loading overlay that plays a frame animation and hides itself only at the end of a
 * full animation cycle after pause() has been called. startLoading starts the animation and
 * schedules a check every totalDuration ms. Each check either reschedules itself or, once paused
 * is set, stops the animation, resets the image and text, and hides the view. Detaching from the
 * window removes any pending check.
 */
package com.belvono.starcity.ui.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvono.starcity.R;

public class CaptureLoadingView extends FrameLayout {

    @BindView(R.id.loading)
    ImageView mLoading;
    @BindView(R.id.loading_text)
    TextView mLoadingText;
    @BindView(R.id.loading_view)
    LinearLayout mLoadingView;

    /**
     * The handler and runnable are created again by each startLoading call; removeCallbacks can
     * only cancel the most recent pair.
     */
    private Handler handler;
    private Runnable frameRunnable;
    private boolean paused;
    private AnimationDrawable frameAnimation;
    private int totalDuration;

    public CaptureLoadingView(@NonNull Context context) {
        this(context, null);
    }

    public CaptureLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CaptureLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_transit_loading, this);
        ButterKnife.bind(this);

        // The ImageView's background must be an AnimationDrawable, otherwise the cast fails during
        // construction.
        frameAnimation =
                (AnimationDrawable) mLoading.getBackground();

        // One full cycle length, for example 10 frames of 50ms give 500ms; it is summed once, so
        // frames changed later are not counted.
        for (int i = 0; i < frameAnimation.getNumberOfFrames(); i++) {
            totalDuration += frameAnimation.getDuration(i);
        }

        // Disabling the loading container stops it from acting on its own clicks while the overlay
        // is shown.
        mLoadingView.setEnabled(false);
    }

    /**
     * The overlay does not stop at once; it finishes at the next cycle boundary, up to
     * totalDuration ms later.
     */
    public void pause() {
        paused = true;
    }

    public void startLoading() {
        paused = false;

        mLoadingText.setText("正在准备分享...");
        // Clearing the foreground image lets the animated background show through.
        mLoading.setImageDrawable(null);
        frameAnimation.start();

        postFrame();
    }

    private void postFrame() {
        // A no-argument Handler uses the calling thread's Looper, so startLoading must run on a
        // thread with one, such as the UI thread.
        handler = new Handler();
        frameRunnable = () -> {
            onFrame();
        };
        handler.postDelayed(frameRunnable, totalDuration);
    }

    /**
     * Runs once per animation cycle and keeps rescheduling itself until paused is true.
     */
    final void onFrame() {
        if (paused) {
            finishLoading();
            return;
        }
        handler.postDelayed(frameRunnable, totalDuration); // 每轮动画播放完后再检查一次
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending check stops the handler from touching views after they leave the
        // window.
        if (handler != null && frameRunnable != null) {
            handler.removeCallbacks(frameRunnable);
        }
        super.onDetachedFromWindow();
    }

    private void finishLoading() {
        if (handler != null && frameRunnable != null) {
            handler.removeCallbacks(frameRunnable);
        }
        frameAnimation.stop();
        // A static frame is set as the foreground so the stopped animation is covered.
        mLoading.setImageResource(R.drawable.refresh_image_00);
        mLoadingText.setText("正在分享...");
        setVisibility(View.GONE);
    }
}
