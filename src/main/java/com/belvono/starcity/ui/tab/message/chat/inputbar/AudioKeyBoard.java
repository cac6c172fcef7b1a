/*
 * Hold-to-talk voice recorder panel for the chat input bar. Touches on the record button drive
 * startRecording and stopRecording, which send Start and Stop messages to a VoiceCaptureActor.
 * That actor is created when the view is attached and stopped with a PoisonPill when it is
 * detached. The actor's crash and progress callbacks are posted back to the view thread. Its stop
 * callback passes the stopped file path to the RecordStopListener for recordings of at least 1200
 * ms. The recording flag keeps start and stop from running twice for one press.
 */
package com.belvono.starcity.ui.tab.message.chat.inputbar;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.RectF;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvono.starcity.R;

import im.actor.runtime.actors.Actor;
import im.actor.runtime.actors.ActorRef;
import im.actor.runtime.actors.ActorSystem;
import im.actor.runtime.actors.Props;
import im.actor.runtime.actors.messages.PoisonPill;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.core.audio.VoiceCaptureActor;
import im.actor.sdk.util.ActorSDKMessenger;

/**
 * 语音键盘
 */
public class AudioKeyBoard extends FrameLayout {

    /**
     * Request code passed to requestPermissions when recording permissions are missing.
     */
    private static final int RECORD_PERMISSION_REQUEST = 1;

    /**
     * Created in onAttachedToWindow, so startRecording and stopRecording rely on the view being
     * attached when they send to it.
     */
    private ActorRef captureActor;
    // 正在录音
    private boolean recording;
    // 录音结束监听
    RecordStopListener stopListener;
    // 语音容器
    private View audioContainer;
    // 录制时长
    TextView timerText;
    // 录制指示点
    private View recordPoint;
    // 录音中状态
    private FrameLayout recordingState;
    // 录音提示
    private TextView recordHint;
    // 滑动取消提示
    private TextView slideHint;
    // 录制按钮
    private ImageView recordButton;
    // 音频文件地址
    String audioFilePath;
    // 已停止录音的文件地址
    private volatile String stoppedFilePath;

    public AudioKeyBoard(Context context) {
        this(context, null);
    }

    public AudioKeyBoard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioKeyBoard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_input_audio_keyboard, this);

        // 语音内容容器
        audioContainer = findViewById(R.id.audioContainer);
        // 录制时长
        timerText = (TextView) findViewById(R.id.audioTimer);
        // 录制指示点
        recordPoint = findViewById(R.id.record_point);
        // 录音提示
        recordHint = (TextView) findViewById(R.id.record_hint);
        // 滑动取消提示
        slideHint = (TextView) findViewById(R.id.audioSlide);
        // 录制按钮
        recordButton = (ImageView) findViewById(R.id.btn_record_audio);
        // 录制中状态
        recordingState = (FrameLayout) findViewById(R.id.state_recording);

        // 触摸监听, 开始录音, 停止录音若干条件
        recordButton.setOnTouchListener(this::onRecordTouch);
    }

    /**
     * While the user is restricted, a notice shows and false is returned. The button then gets no
     * further events of that gesture, so no recording starts.
     */
    boolean onRecordTouch(final View v, final MotionEvent event) {
        // 当前用户不允许录音
        if (com.belvono.starcity.util.UserRestrictions.getInstance().isRestricted()) {
            // 提示
            com.belvono.starcity.util.RestrictionNotice.show(getContext(), 2);
        } else {
            // Raw screen coordinates are used so they can be compared with the button's
            // getLocationOnScreen rectangle in isInsideRecordButton.
            float x = event.getRawX();
            float y = event.getRawY();

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (!recording) {
                    startRecording();
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (recording) {
                    // 手指移出按钮, 取消
                    if (!isInsideRecordButton(x, y)) {
                        // Lifting the finger outside the button discards the recording. Lifting
                        // inside finishes it normally.
                        stopRecording(true);
                    } else {     // 录音结束了
                        stopRecording(false);
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                // A gesture cancelled by the system (for example a parent taking the touch) counts
                // as a user cancel.
                if (recording) {
                    stopRecording(true);
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (recording) {
                    // Only the hint text changes while moving. The decision to cancel or send is
                    // made on ACTION_UP.
                    if (!isInsideRecordButton(x, y)) {
                        // 滑动提示
                        slideHint.setText("松手取消发送");
                    } else {
                        slideHint.setText("上滑取消发送");
                    }
                }
            }
            // Returning true consumes ACTION_DOWN, which is what makes the later MOVE and UP
            // events reach this listener.
            return true;
        }
        return false;
    }


    protected void startRecording() {
        // From Android M on, both permissions must be granted. If either is missing, both are
        // requested and this press records nothing, so the user must press again after granting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Context context = getContext();

            if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager
                    .PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context, Manifest.permission.VIBRATE) !=
                    PackageManager.PERMISSION_GRANTED) {
                // Without an Activity context no request can be made, and the method still returns
                // without recording.
                if (context instanceof Activity) {
                    ((Activity) context).requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.VIBRATE}, RECORD_PERMISSION_REQUEST);
                }
                return;
            }
        }

        // Guard against a second start while a capture is running, because onRecordTouch also
        // calls this method only when not recording.
        if (!recording) {
            recording = true;
            // Each recording gets a fresh temp file. stopRecording hands it to onRecordStop before
            // the next start overwrites it.
            audioFilePath = ActorSDK.sharedActor().getMessenger().getInternalTempFile("voice_msg", "opus");
            captureActor.send(new VoiceCaptureActor.Start(audioFilePath));

            recordButton.setImageResource(R.drawable.shape_circle_audio_pressed);
            recordHint.setVisibility(INVISIBLE);
            slideHint.setVisibility(VISIBLE);
            recordingState.setVisibility(VISIBLE);

            timerText.setText("00:00");
            // Fades the red dot from full to 20% opacity over 800 ms and back, repeating until
            // stopRecording clears it.
            AlphaAnimation anim = new AlphaAnimation(1, 0.2f);
            anim.setDuration(800);
            anim.setRepeatMode(AlphaAnimation.REVERSE);
            anim.setRepeatCount(AlphaAnimation.INFINITE);
            // 清除指示点动画
            recordPoint.clearAnimation();
            // clearAnimation just before drops any blink left from an earlier recording, so only
            // one animation runs on the dot.
            recordPoint.setAnimation(anim);
            recordPoint.animate();
        }
    }


    protected void stopRecording(boolean isCanceled) {
        if (recording) {
            recording = false;
            // Captures the path before the actor finishes, so onRecordStop reports this
            // recording's file even after audioFilePath is replaced by the next start.
            stoppedFilePath = audioFilePath;
            // isCanceled tells the capture actor whether the recording was abandoned (true) or
            // completed (false).
            captureActor.send(new VoiceCaptureActor.Stop(isCanceled));

            recordButton.setImageResource(R.drawable.shape_circle_audio);
            recordHint.setVisibility(VISIBLE);
            slideHint.setVisibility(INVISIBLE);
            recordingState.setVisibility(INVISIBLE);

            recordPoint.clearAnimation();
            audioContainer.clearAnimation();

        }
    }


    /**
     * Example: a 200×200 button at screen position (100, 1500) covers x 100–300 and y 1500–1700,
     * so a raw point at y 1400 is outside and an ACTION_UP there cancels.
     */
    public boolean isInsideRecordButton(float x, float y) {
        boolean result = false;
        if (recordButton != null) {
            int[] p = new int[2];
            recordButton.getLocationOnScreen(p);
            RectF r = new RectF(p[0], p[1], p[0] + recordButton.getWidth(),
                    p[1] + recordButton.getHeight());
            result = r.contains(x, y);
        }
        return result;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The actor runs on its own "voice_capture_dispatcher" under a fixed path. It lives from
        // attach to detach.
        captureActor = ActorSystem.system().actorOf(Props.create(this::createCaptureActor)
                .changeDispatcher("voice_capture_dispatcher"), "actor/voice_capture");
    }

    final Actor createCaptureActor() {
        return new VoiceCaptureActor(getContext(), new VoiceCaptureActor.VoiceCaptureCallback() {
            @Override
            public void onRecordCrash() {
                // Crash and progress arrive from the actor and are posted to the view's thread
                // before any view is touched.
                post(() -> cancelOnCrash());
            }

            @Override
            public void onRecordProgress(long duration) {
                post(() -> showProgress(duration));
            }

            final void showProgress(long duration) {
                // The duration arrives in milliseconds and whole seconds are passed to the
                // formatter, so 65400 ms is shown as 65 seconds.
                timerText.setText(ActorSDKMessenger.messenger().getFormatter().formatDuration((int) (duration /
                        1000L)));
            }

            final void cancelOnCrash() {
                stopRecording(true);
            }

            // Not posted like the other callbacks, so it touches no views. Recordings shorter than
            // 1200 ms, or arriving with no listener set, are dropped.
            @Override
            public void onRecordStop(long duration) {
                // 短于 1.2 秒的录音不回调
                if (duration >= 1200L && stopListener != null) {
                    stopListener.onRecorded(duration, stoppedFilePath);
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the capture actor. Touches arriving after this have no live actor to send to.
        captureActor.send(PoisonPill.INSTANCE);
        super.onDetachedFromWindow();
    }

    public void setOnRecordStopListener(RecordStopListener listener) {
        this.stopListener = listener;
    }

    public interface RecordStopListener {
        void onRecorded(long duration, String path);
    }
}
