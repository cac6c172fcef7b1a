/*
 * Lets the user reply to another user's wave with either typed text or a held-to-record audio
 * clip, plus at most one image. The send path checks the input for the current mode and queues
 * upload entities: the audio file first, then the first selected image. It then calls startUpload,
 * or calls onUploadResult(null) directly when there is nothing to upload. onUploadResult turns the
 * results into a WaveReplyRequest, and the replying flag keeps a second request from starting
 * while one is in flight. A successful reply posts a WaveReplyEvent and finishes after an
 * animation; the chosen input mode is saved in onStop and restored on the next open.
 */
package com.belvono.starcity.ui.wave.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.cache.AppPreferences;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.AudioInfo;
import com.belvono.starcity.model.Image;
import com.belvono.starcity.model.MediaPhoto;
import com.belvono.starcity.model.MomentWave;
import com.belvono.starcity.model.UploadEntity;
import com.belvono.starcity.model.UploadResult;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.event.WaveReplyEvent;
import com.belvono.starcity.model.request.WaveReplyRequest;
import com.belvono.starcity.model.response.WaveReplyResponse;
import com.belvono.starcity.ui.wave.view.LightWaveLayout;
import com.belvono.starcity.ui.wave.view.RecordHintView;
import com.belvono.starcity.util.CallStateToast;
import com.belvono.starcity.util.ImageUrls;
import com.belvono.starcity.util.LiveStateManager;
import com.belvono.starcity.util.analytics.StatisticsHelper;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.KeyboardUtil;
import com.belvono.starcity.util.ui.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EmitWaveSimpleActivity extends BaseWaveActivity {

    @BindView(R.id.btn_record)
    FrameLayout mRecordLayout;
    @BindView(R.id.wave_text)
    EditText mWaveEditText;
    @BindView(R.id.wave_image)
    SimpleDraweeView waveImage;

    @BindView(R.id.record_hint_view)
    RecordHintView mRecordHintView;
    @BindView(R.id.light_wave_layout)
    LightWaveLayout mLightWaveLayout;
    @BindView(R.id.audio_layout)
    RelativeLayout mAudioLayout;

    @BindView(R.id.image_switch)
    ImageView mSwitchImage;

    @BindView(R.id.reply_container)
    LinearLayout mReplyContainer;
    @BindView(R.id.send_image_view)
    SimpleDraweeView sendImageView;

    /**
     * Ids of the user and wave being replied to; both must be present in the intent or the screen
     * closes immediately.
     */
    private int replyUserId, replyWaveId;
    /**
     * replying is true from the moment a reply request is sent until its response or error
     * arrives; simpleMode true means audio input, false means text input.
     */
    private boolean replying, simpleMode;
    /**
     * Photos from the image picker; only the first one is previewed and uploaded.
     */
    private List<MediaPhoto> mediaPhotos;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wave_emit_simple);
        ButterKnife.bind(this);

        // get data from intent
        Intent intent = getIntent();
        replyUserId = intent.getIntExtra("extra_wave_reply_user_id", -1);
        replyWaveId = intent.getIntExtra("extra_wave_reply_wave_id", -1);
        // -1 is the default for a missing extra, so either id missing closes the screen before the
        // touch listener or mode is set up.
        if (replyUserId == -1 || replyWaveId == -1) {
            finish();
            return;
        }

        mRecordLayout.setOnTouchListener(this::handleRecordTouch);
        // audio mode if requested by the intent or used last time
        simpleMode = intent.getBooleanExtra("extra_wave_reply_wave_mode", false) || AppPreferences.getInstance().isWaveReplyAudioMode();
        updateInputMode();

        User user = UserCache.getInstance().getUser();
        if (user != null) {
            // Gender value 1 selects the green theme of the recording layout; any other value or a
            // missing user keeps its default.
            mLightWaveLayout.setGreenTheme(user.Gender == 1);
        }
    }

    /**
     * Drives hold-to-record from raw touch events, using screen coordinates so they can be
     * compared with the button's on-screen bounds.
     */
    boolean handleRecordTouch(View v, MotionEvent event) {
        if (LiveStateManager.getInstance().isBusy()) {
            CallStateToast.showBusyToast(this, 2);
            // Returning false while busy leaves the gesture unconsumed, so no later MOVE or UP of
            // this gesture reaches the handler.
            return false;
        }

        float touchX = event.getRawX();
        float touchY = event.getRawY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            unregisterEvents();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // The argument is true when the finger is lifted outside the button, which is the
            // cancel case shown by the hint in onRecordTextChanged.
            setRecordingEnabled(!isInsideView(v, touchX, touchY));
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            onRecordTextChanged(!isInsideView(v, touchX, touchY));
        }

        // Consuming the event is what keeps MOVE and UP events arriving for the rest of the
        // gesture.
        return true;
    }

    @Override
    protected void onStop() {
        // cache input mode
        AppPreferences.getInstance().setWaveReplyAudioMode(simpleMode);
        super.onStop();
    }

    public void onRecordTextChanged(boolean willCancel) {
        if (willCancel) {
            // Hint while the finger is outside the button, meaning release will cancel.
            mRecordHintView.setHintText("松手取消发送");
        } else {
            // Hint while the finger stays on the button and recording continues.
            mRecordHintView.setHintText("正在录音中...");
        }
    }

    @OnClick({R.id.rootContainer, R.id.btn_cancel, R.id.btn_send, R.id.image_switch, R.id.btn_wave_cancel,
            R.id.btn_image, R.id.wave_image})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the background and the cancel button both close the screen without sending.
            case R.id.rootContainer:
            case R.id.btn_cancel: {
                finish();
                break;
            }
            case R.id.btn_send: {
                // Sending happens only when the muted-tips check returns false.
                if (!ActivityRouter.showMutedTipsIfMuted(this)) {
                    onSendClick();
                }
                break;
            }
            case R.id.btn_wave_cancel: {
                // Discards the recording and brings back the record button and mode switch; the
                // text field stays hidden, so the screen remains in audio mode.
                mLightWaveLayout.cancelRecording();
                mAudioLayout.setVisibility(View.GONE);
                mWaveEditText.setVisibility(View.GONE);
                mSwitchImage.setVisibility(View.VISIBLE);
                mRecordLayout.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.image_switch: {
                simpleMode = !simpleMode;
                updateInputMode();
                break;
            }
            case R.id.btn_image: {
                navigateTo(1, EmitWaveSimpleActivity.class);
                break;
            }
            case R.id.wave_image: {
                showImageOptions(0);
                break;
            }
        }
    }

    /**
     * Shows exactly one of the record button or the text field, moves the keyboard to match, and
     * swaps the switch button's icon.
     */
    private void updateInputMode() {
        if (simpleMode) {
            mRecordLayout.setVisibility(View.VISIBLE);
            mWaveEditText.setVisibility(View.GONE);
            KeyboardUtil.hideKeyboard(mWaveEditText);

            mSwitchImage.setImageResource(R.drawable.icon_wave_simple_keyboard);
        } else {
            mRecordLayout.setVisibility(View.GONE);
            mWaveEditText.setVisibility(View.VISIBLE);
            KeyboardUtil.showKeyboard(mWaveEditText);

            mSwitchImage.setImageResource(R.drawable.icon_wave_simple_mic);
        }
    }

    @Override
    public void onSendClick() {
        // Nothing happens when the reply target is the current user.
        if (!UserCache.getInstance().isCurrentUser(replyUserId)) {
            String content = mWaveEditText.getText().toString().trim();
            long soundDuration = mLightWaveLayout.getSoundDuration();
            String filePath = mLightWaveLayout.getSoundFilePath();

            boolean valid;
            if (simpleMode) {
                // Audio mode needs a recorded file and a positive duration; typed text is ignored
                // in this mode.
                valid = !(filePath == null || soundDuration <= 0);
            } else {
                valid = !TextUtils.isEmpty(content);
            }

            if (!valid) {
                ToastUtils.showToastAsync(this, "说点什么吧~");
            } else {
                mUploadEntities = new ArrayList<>();

                if (simpleMode) {
                    mUploadEntities.add(new UploadEntity(UploadEntity.UPLOAD_TYPE_AUDIO, filePath, false));
                }

                if (mediaPhotos != null && !mediaPhotos.isEmpty()) {
                    mUploadEntities.add(new UploadEntity(UploadEntity.UPLOAD_TYPE_IMAGE, mediaPhotos.get(0).getImagePath(), false));
                }

                // In text mode with no image the list is empty, so the reply is sent right away
                // with only the text.
                if (mUploadEntities == null || mUploadEntities.isEmpty()) {
                    onUploadResult(null);
                } else {
                    startUpload();
                }
            }
        }
    }

    @Override
    public void onImageSelect(List<MediaPhoto> photos) {
        // An empty or null selection only hides the preview and leaves mediaPhotos unchanged.
        if (photos == null || photos.isEmpty()) {
            waveImage.setVisibility(View.GONE);
        } else {
            mediaPhotos = photos;
            Uri uri = Uri.fromFile(new File(photos.get(0).getImagePath()));
            waveImage.setVisibility(View.VISIBLE);
            waveImage.setImageURI(uri);
        }
    }

    @Override
    public void removeImage(int position) {
        // Only one image is kept, so any position clears the whole selection.
        mediaPhotos = null;
        waveImage.setVisibility(View.GONE);
    }

    @Override
    public void showImagePreview(int position) {
        Gson gson = new Gson();
        // The selected photos travel to the preview screen as a JSON string extra.
        String extra = gson.toJson(mediaPhotos);
        Intent intent = ActivityRouter.getPublishImagePreviewIntent(this, EmitWaveSimpleActivity.class, position, extra);
        startActivity(intent);
    }

    @Override
    public void onUploadResult(List<UploadResult> results) {
        List<Image> images = null;
        AudioInfo audioInfo = null;
        String content = null;

        if (results != null && !results.isEmpty()) {
            for (UploadResult result : results) {
                Image img = result.getImage();
                if (img != null) {
                    if (images == null) {
                        images = new ArrayList<>();
                    }
                    images.add(img);
                    continue;
                }

                String audioPath = result.getAudioPath();
                if (!TextUtils.isEmpty(audioPath)) {
                    // Duration and size come from the recording layout, not from the upload
                    // result, and the long duration is cast to int.
                    int duration = (int) mLightWaveLayout.getSoundDuration();
                    audioInfo = new AudioInfo(duration, mLightWaveLayout.getSoundSize(), audioPath);
                }
            }
        }

        // Text is sent only in text mode with no audio; an audio reply always sends null content.
        if (audioInfo == null && !simpleMode) {
            content = mWaveEditText.getText().toString().trim();
        }

        // Guards against a second request, for example from a repeated send, while one is still
        // pending.
        if (!replying) {
            replying = true;

            WaveReplyRequest request = new WaveReplyRequest(replyUserId, replyWaveId, content, audioInfo, images);
            ApiClient.getService().createWaveReply(request)
                    .compose(RxSchedulers.ioMainTransformer())
                    .subscribe(this::handleReplyResponse, new SafeErrorAction(this::handleReplyError));
        }
    }

    /**
     * Handles the server reply; replying is reset at the end in every case, including a null
     * response, so the user can send again.
     */
    void handleReplyResponse(WaveReplyResponse response) {
        if (response != null) {
            if (response.isSuccessful()) {
                // tracking
                StatisticsHelper.trackEvent((Context) this, "content_reply_wave");

                MomentWave wave = response.getReplyWave();
                if (wave != null) {
                    // Listeners receive the new reply wave; only a non-null wave is posted.
                    EventBus.getDefault().post(new WaveReplyEvent(wave));
                }

                // hide keyboard and reply layout.
                KeyboardUtil.hideKeyboard(mWaveEditText);
                mReplyContainer.setVisibility(View.GONE);

                // The screen closes with a fade only after the success animation finishes playing.
                ImageUrls.setAnimatedImage(sendImageView, Uri.parse("asset:///wave_reply.webp"), new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        finish();
                        overridePendingTransition(0, R.anim.fade_out);
                    }
                });
            } else {
                String msg = null;
                // Error codes 1 to 3 map to specific failure toasts; any other code shows nothing.
                switch (response.ErrorCode) {
                    case 1: {
                        msg = "回复失败，你已被对方拉黑";
                        break;
                    }
                    case 2: {
                        msg = "回复失败，超过最大回复数";
                        break;
                    }
                    case 3: {
                        msg = "回复失败";
                        break;
                    }
                }
                if (null != msg) {
                    ToastUtils.showToastAsync(this, msg);
                }
            }
        }
        replying = false;
    }

    void handleReplyError(Throwable error) {
        error.printStackTrace();
        // Resets the guard so the user can retry after a network or server error.
        replying = false;
        ToastUtils.showToastAsync(this, "回复失败，请重试");
    }

    @Override
    public void onUploadFailure() {
        ToastUtils.showToastAsync(this, "数据上传失败，请重试！");
    }

    @Override
    public void onVolChanged(int vol) {
        mRecordHintView.setVolumeLevel(vol);
    }

    @Override
    public void onRecordStateChange(boolean recording) {
        if (recording) {
            mRecordHintView.setVisibility(View.VISIBLE);
        } else {
            mRecordHintView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRecordDone(long duration, String audioUrl) {
        // A non-positive duration counts as too short; a positive one with a null url counts as a
        // failed recording.
        if (duration > 0) {
            if (audioUrl != null) {
                // Hides every input control and shows the playback layout for the finished clip.
                mSwitchImage.setVisibility(View.GONE);
                mWaveEditText.setVisibility(View.GONE);
                mRecordLayout.setVisibility(View.GONE);

                mAudioLayout.setVisibility(View.VISIBLE);
                mLightWaveLayout.showUrl(audioUrl, duration);
            } else {
                ToastUtils.showToastAsync(this, "录音失败，请重试");
            }
        } else {
            ToastUtils.showToastAsync(this, "录音时间太短");
        }
    }

    @Override
    protected void onDestroy() {
        // A WaveReplyEvent with a null wave is posted on every destroy, including after a success
        // that already posted the real wave.
        EventBus.getDefault().post(new WaveReplyEvent(null));
        super.onDestroy();
    }
}
