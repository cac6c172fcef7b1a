/*
 * Shows room-entry messages one at a time in a banner that slides in from the right, holds, then
 * slides back out. enqueueEntrances turns each audience into a short message and offers it to a
 * queue bounded at six. showNext polls the queue and chains itself through the slide-out end
 * listener until the queue is empty; showing marks that a chain is running. hide and
 * onDetachedFromWindow stop a chain and hide the banner.
 */
package com.belvono.starcity.ui.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belvono.starcity.R;

import im.actor.core.viewmodel.live.Audience;
import im.actor.core.viewmodel.live.AudienceEntrance;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 显示直播间进场信息
 */
public class LiveEntranceView extends FrameLayout {
    /**
     * Messages offered while the queue holds six are dropped. Example: ten entrances arriving
     * while idle keep the first six and drop four.
     */
    public static final int QUEUE_CAPACITY = 6;

    private LinkedBlockingQueue<String> messageQueue = new LinkedBlockingQueue<>(QUEUE_CAPACITY);

    FrameLayout contentLayout;
    private TextView entranceText;
    private boolean showing;

    /**
     * The delayed slide-out, set only while the banner is held fully on screen, so it can be
     * removed.
     */
    Runnable pendingRunnable;

    public LiveEntranceView(@NonNull Context context) {
        this(context, null);
    }

    public LiveEntranceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveEntranceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_live_entrance, this);

        contentLayout = (FrameLayout) findViewById(R.id.content);
        entranceText = (TextView) findViewById(R.id.text_entrance);
    }

    // 从队列里面显示下一条数据
    final void showNext() {
        String nextMessage = pollMessage();
        // An empty queue ends the chain and clears showing, so the next enqueueEntrances starts a
        // new one.
        if (nextMessage == null) {
            showing = false;
            return;
        }

        showing = true;

        entranceText.setText(nextMessage);

        // The measured width is captured once and used both to start off-screen right and to slide
        // back out by the same amount; a width of 0 before the first layout gives no visible
        // slide.
        final int measuredWidth = contentLayout.getMeasuredWidth();
        contentLayout.setTranslationX(measuredWidth);
        contentLayout.setVisibility(VISIBLE);
        contentLayout.animate()
                .translationXBy(-measuredWidth)
                .setDuration(500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        pendingRunnable = () -> slideOut(measuredWidth);
                        // The message stays fully shown for 800 ms before sliding out.
                        postDelayed(pendingRunnable, 800);
                    }
                    void slideOut(int trans) {
                        if (contentLayout != null) {
                            contentLayout.animate()
                                    .translationXBy(trans)
                                    .setDuration(500)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            // After sliding out, the banner is hidden and the next
                                            // message is shown, which keeps the chain going.
                                            contentLayout.setVisibility(INVISIBLE);
                                            showNext();
                                        }
                                    })
                                    .start();
                        }

                        // Cleared as soon as the slide-out starts, so hide and
                        // onDetachedFromWindow no longer try to remove it.
                        pendingRunnable = null;
                    }
                })
                .start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only a chain paused in its hold is stopped here; a slide that is still running is not
        // cancelled.
        if (pendingRunnable != null) {
            removeCallbacks(pendingRunnable);
            pendingRunnable = null;
            contentLayout.setVisibility(INVISIBLE);
            showing = false;
        }
        super.onDetachedFromWindow();
    }

    public void hide() {
        if (!showing || contentLayout == null) {
            return;
        }

        if (pendingRunnable != null) {
            removeCallbacks(pendingRunnable);
            pendingRunnable = null;
        }
        // The listener is cleared before the cancel so that no end listener runs showNext; queued
        // messages stay for the next enqueue.
        contentLayout.animate().setListener(null);
        contentLayout.animate().cancel();
        if (contentLayout != null) {
            contentLayout.setVisibility(INVISIBLE);
        }
        showing = false;
    }

    public void enqueueEntrances(List<AudienceEntrance> entrances) {
        try {
            for (AudienceEntrance entrance : entrances) {
                Audience audience = entrance.getAudience();
                // Entries with no audience or no name are skipped.
                if (audience == null || audience.getName() == null) {
                    continue;
                }

                // 最大长度
                final int maxLength = 8;

                // Names over 8 characters are cut. Example: a 10-character name keeps its first 8
                // followed by "...", before the fixed suffix.
                String authorName = audience.getName();
                if (authorName.length() > maxLength) {
                    authorName = authorName.substring(0, maxLength) + "...";
                }
                String message = authorName + "进入了星球";
                // A zero timeout means the offer never waits; when the queue is full it returns
                // false and the message is lost. An interrupt ends the loop, but showNext still
                // runs below.
                messageQueue.offer(message, 0, TimeUnit.SECONDS);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (!showing) {
            showNext();
        }
    }

    // 返回下一条消息
    public String pollMessage() {
        String message = null;
        try {
            // A zero timeout returns null at once when the queue is empty, which is what stops
            // showNext.
            message = messageQueue.poll(0, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return message;
    }
}
