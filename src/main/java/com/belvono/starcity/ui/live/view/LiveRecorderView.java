/*
 * Shows a record button whose clicks go to a LiveRecordListener as integer codes, and draws a
 * progress bar for up to one minute while recording. A click never changes the view's own state.
 * onViewClicked only sends code 0 (start), 1 (finished), 2 (too short) or 3 (cancel), and the
 * recording flag changes only when the owner calls startRecording or stopRecording. While
 * recording, a CountDownTimer updates the elapsed seconds and the progress every 100 ms, and it
 * reports code 1 by itself when the minute runs out. Both click handling and the timer read and
 * write the recording flag, the timer and the seconds count.
 */
package com.belvono.starcity.ui.live.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.starcity.R;
import com.belvono.starcity.ui.live.presenter2.LiveRecordListener;
import com.belvono.starcity.ui.view.RecordingProgressView;
import com.belvono.starcity.util.ui.ToastUtils;

import java.util.Locale;

public class LiveRecorderView extends FrameLayout {
    /**
     * Longest recording in milliseconds (60,000). It sets the timer length and also the scale of
     * the progress value, which runs from 0 up to this number.
     */
    private static final int RECORD_MAX_DURATION = 60 * 1000;

    @BindView(R.id.recording_sign)
    View mRecordingSign;
    @BindView(R.id.record_progress)
    RecordingProgressView mRecordProgress;
    @BindView(R.id.record_tip)
    TextView mRecordTip;
    @BindView(R.id.btn_cancel)
    TextView mBtnCancel;

    /**
     * Created by each startRecording. stopRecording cancels it, which works because recording only
     * becomes true inside the same call that creates a timer.
     */
    private CountDownTimer countDownTimer;
    private LiveRecordListener recordCallback;

    private boolean recording;

    /**
     * Whole seconds elapsed, rounded down. It is reset to 0 on every start and every stop.
     */
    private int recordSeconds = 0;

    public LiveRecorderView(@NonNull Context context) {
        this(context, null);
    }

    public LiveRecorderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRecorderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_live_recorder, this);
        ButterKnife.bind(this);
    }

    /**
     * Must be called before any click, because every click branch calls recordCallback without a
     * null check.
     */
    public void setRecordCallback(LiveRecordListener callback) {
        this.recordCallback = callback;
    }

    @OnClick({R.id.btn_cancel, R.id.btn_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_record: {
                if (!recording) {
                    // start recording
                    recordCallback.liveRecordWithCode(0);
                } else {
                    // recordSeconds counts whole seconds, so the recording needs at least 5,000 ms
                    // elapsed. A tick at 4,900 ms still gives 4, which reports code 2.
                    if (recordSeconds >= 5) {
                        // recording finished; the length is shown before stopRecording resets it
                        ToastUtils.showToastAsync(getContext(),
                                String.format(Locale.CHINA, "录制长度%d", recordSeconds));
                        recordCallback.liveRecordWithCode(1);
                    } else {
                        // recording too short
                        recordCallback.liveRecordWithCode(2);
                    }
                }
            }

            break;

            case R.id.btn_cancel: {
                // recording cancelled
                recordCallback.liveRecordWithCode(3);
            }
            break;

            default:
                break;
        }
    }

    /**
     * Does nothing when not recording, so repeated calls have no effect. Otherwise it cancels the
     * timer so that no later tick or onFinish fires, then restores the idle layout.
     */
    public void stopRecording() {
        if (recording) {
            recording = false;
            countDownTimer.cancel();

            mRecordingSign.setVisibility(View.GONE);
            mRecordProgress.setProgress(0);
            mRecordProgress.setVisibility(View.GONE);
            mRecordTip.setVisibility(View.VISIBLE);
            mBtnCancel.setVisibility(View.VISIBLE);

            recordSeconds = 0;
        }
    }

    /**
     * Ignored while already recording, so a second call cannot create a second timer.
     */
    public void startRecording() {
        if (!recording) {
            recording = true;

            recordSeconds = 0;
            mRecordProgress.setProgress(0);
            mRecordingSign.setVisibility(View.VISIBLE);
            mRecordProgress.setVisibility(View.VISIBLE);
            mRecordTip.setVisibility(View.GONE);
            mBtnCancel.setVisibility(View.GONE);

            countDownTimer = new CountDownTimer(RECORD_MAX_DURATION, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Example: millisUntilFinished of 54,300 gives 5,700 ms elapsed, so
                    // recordSeconds becomes 5 and the progress is set to 5,700.
                    recordSeconds = (int) ((RECORD_MAX_DURATION - millisUntilFinished) / 1000);

                    mRecordProgress.setProgress((int) (RECORD_MAX_DURATION - millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    // The timer has ended but recording is still true here. The idle layout
                    // returns only when the listener calls stopRecording.
                    ToastUtils.showToastAsync(getContext(),
                            String.format(Locale.CHINA, "录制长度%d", recordSeconds));
                    recordCallback.liveRecordWithCode(1);
                }
            };

            countDownTimer.start();
        }
    }
}
