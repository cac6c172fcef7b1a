/*
 * Shows a 3-2-1 countdown before a live room opens, and then tells the hosting activity that it is
 * ready. onCreateView posts the first tick on the main-thread handler. Each tick shows the current
 * number with a scale animation, decrements it and reposts itself 800 ms later, until the count
 * runs out. After the last number, a final 800 ms delay calls onPrepareReady on the activity
 * through LiveOpenListener.
 */
package com.belvono.starcity.ui.live.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.belvono.starcity.MyApplication;
import com.belvono.starcity.R;
import com.belvono.starcity.ui.base.ProgressDialogFragment;
import com.belvono.starcity.ui.live.presenter2.LiveOpenListener;

/**
 * 直播准备倒计时页面
 */
public class LiveReadyFragment extends ProgressDialogFragment {

    // 预备开启直播，显示倒计时数(3-2-1)
    private static final int COUNT_DOWN_SECONDS = 3;

    /**
     * Counts down from 3; when it reaches 0, the ready notification is scheduled instead of
     * another tick.
     */
    private int countdown = COUNT_DOWN_SECONDS;

    private Runnable countdownTask;
    private Handler handler;
    private TextView readyNumText;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is created in onCreate, before onCreateView posts to it.
        handler = new Handler();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_live_ready, container, false);
        readyNumText = (TextView) root.findViewById(R.id.text_ready_num);
        readyNumText.setTypeface(MyApplication.getInstance().mTongXin);
        // The tick is kept as a single Runnable, so that it can be reposted and removed by the
        // same reference.
        countdownTask = this::updateCountdown;
        handler.post(countdownTask);
        return root;
    }

    // 刷新倒计时 3 2 1
    final void updateCountdown() {
        try {
            readyNumText.setText(String.valueOf(countdown));
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.live_scale_in);
            animation.reset();
            readyNumText.clearAnimation();
            readyNumText.startAnimation(animation);
            countdown -= 1;
            // Trace: showing 3 leaves 2, showing 2 leaves 1, and showing 1 leaves 0, which
            // schedules the ready notification.
            if (countdown <= 0) {
                // 准备好开启直播
                handler.postDelayed(this::notifyPrepareReady, 800);
            } else {
                handler.postDelayed(countdownTask, 800);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // 发送准备好开启直播消息
    final void notifyPrepareReady() {
        FragmentActivity activity = getActivity();
        // The activity must implement LiveOpenListener; otherwise the countdown ends without any
        // notification.
        if (activity != null && activity instanceof LiveOpenListener) {
            ((LiveOpenListener) activity).onPrepareReady();
        }
    }

    @Override
    public void onDestroy() {
        if (handler != null && countdownTask != null) {
            // Pending countdown ticks are removed, so they do not run after the fragment is
            // destroyed.
            handler.removeCallbacks(countdownTask);
        }
        super.onDestroy();
    }

}
