/*
 * Runs the screen for composing a wave post from text, a topic, up to four photos and one voice
 * clip. Photos come from the picker through the base class's onNewIntent() and go into a grid
 * adapter. The voice clip is recorded by holding the record button, and releasing outside the
 * button cancels it. The topic comes from an intent extra or from a draft wave decoded from JSON.
 * On send, the input is validated, local or remote media are queued in mUploadEntities for the
 * base class's upload, and the upload results are packed into an EmitWaveRequest for the
 * presenter. The presenter's showCreateResult() then either returns to the main screen or shows an
 * error toast.
 */
package com.belvono.starcity.ui.wave.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belvono.starcity.R;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.AudioInfo;
import com.belvono.starcity.model.Image;
import com.belvono.starcity.model.MediaPhoto;
import com.belvono.starcity.model.MomentWave;
import com.belvono.starcity.model.UploadEntity;
import com.belvono.starcity.model.UploadResult;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.request.EmitWaveRequest;
import com.belvono.starcity.ui.view.RecyclerItemClickListener;
import com.belvono.starcity.ui.wave.adapter.LightWavePhotoAdapter;
import com.belvono.starcity.ui.wave.view.LightWaveLayout;
import com.belvono.starcity.ui.wave.view.RecordHintView;
import com.belvono.starcity.util.LiveStateManager;
import com.belvono.starcity.util.CallStateToast;
import com.belvono.starcity.util.VoiceRecorder;
import com.belvono.starcity.util.analytics.StatisticsHelper;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.StatusBarUtils;
import com.belvono.starcity.util.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class EmitWaveActivity extends BaseWaveActivity
        implements EmitWaveContract.EmitWaveView, LightWaveLayout.AudioStateListener, VoiceRecorder.RecordListener {

    @BindView(R.id.light_wave_layout)
    LightWaveLayout mLightWaveLayout;
    @BindView(R.id.photo_recycler_view)
    RecyclerView mPhotosView;
    @BindView(R.id.btn_record)
    FrameLayout mRecordLayout;
    @BindView(R.id.record_hint_view)
    RecordHintView mRecordHintView;
    @BindView(R.id.et_wave)
    EditText mWaveEditText;
    @BindView(R.id.wave_topic_text)
    TextView mWaveTopicText;

    private LightWavePhotoAdapter photoAdapter;

    /**
     * Sets both the number of grid columns and the photo cap, so the free slots passed to the
     * picker are this value minus the current photo count.
     */
    public static final int MAX_PHOTO_COUNT = 4;

    private EmitWavePresenterImpl presenter;

    /**
     * Must be non-empty for onSendClick() to proceed; it is set only from intent extras or from
     * the draft wave.
     */
    private String topic;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The base onCreate() starts the recorder and requests location before this layout is
        // inflated and bound.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wave_emit);
        ButterKnife.bind(this);

        StatusBarUtils.setStatusBarColor(this, R.color.wave_yellow_dark);
        StatusBarUtils.setStatusBarTextColor(this, R.color.wave_yellow_dark);

        User user = UserCache.getInstance().getUser();
        if (user != null) {
            // A Gender value of 1 selects the green theme; any other value, or no cached user,
            // leaves the layout's default.
            mLightWaveLayout.setGreenTheme((1 == user.Gender));
        }

        mLightWaveLayout.setOnAudioCancelListener(this);

        presenter = new EmitWavePresenterImpl(this);

        mPhotosView.setHasFixedSize(true);
        mPhotosView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mPhotosView.setLayoutManager(new GridLayoutManager(this, MAX_PHOTO_COUNT));

        photoAdapter = new LightWavePhotoAdapter(this);
        photoAdapter.addPhotos(new ArrayList<MediaPhoto>());
        mPhotosView.setAdapter(photoAdapter);
        mPhotosView.addOnItemTouchListener(
                new RecyclerItemClickListener(this, this::onPhotoItemClick));

        mRecordLayout.setOnTouchListener(this::onRecordTouch);

        handleIntentTopic(getIntent());
        String emitWaveJson = getIntent().getStringExtra("extra_wave_emit");
        if (!TextUtils.isEmpty(emitWaveJson)) {
            MomentWave wave = new Gson().fromJson(emitWaveJson, MomentWave.class);
            fillFromWave(wave);
        }
    }



    /**
     * A null item or the add tile opens the picker limited to the free slots; for example, with
     * one photo it asks for 4 − 1 = 3. The picker targets this activity, so the chosen photos
     * arrive through onNewIntent().
     */
    void onPhotoItemClick(View view, int position) {
        MediaPhoto photo = photoAdapter.getPhoto(position);
        if (photo == null || photo.isAddTag()) {
            navigateTo(MAX_PHOTO_COUNT - photoAdapter.getPhotoCount(), EmitWaveActivity.class);
        } else {
            showImageOptions(position);
        }
    }

    boolean onRecordTouch(View view, MotionEvent event) {
        // While the busy check is true, recording is refused; returning false also stops the rest
        // of this gesture from reaching the listener.
        if (LiveStateManager.getInstance().isBusy()) {
            CallStateToast.showBusyToast(this, 2);
            return false;
        }

        float rawX = event.getRawX();
        float rawY = event.getRawY();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            unregisterEvents();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // 手指抬起，判断 finger 是否还在 view 内部
            setRecordingEnabled(!isInsideView(view, rawX, rawY));
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // 手指移动，判断 finger 是否还在 view 内部
            onRecordTextChanged(!isInsideView(view, rawX, rawY));
        }
        // Returning true keeps this listener receiving the MOVE and UP events of the same gesture.
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // super handles any picker image JSON, and then the topic extra is read from the same
        // intent.
        super.onNewIntent(intent);
        handleIntentTopic(intent);
    }

    private void handleIntentTopic(Intent intent) {
        if (intent != null) {
            String newTopic = intent.getStringExtra("extra_wave_topic_select");
            if (!TextUtils.isEmpty(newTopic)) {
                this.topic = newTopic;
                mWaveTopicText.setText(newTopic);
            }
        }
    }

    private void fillFromWave(MomentWave wave) {
        if (wave == null) {
            return;
        }
        String content = wave.getContent();
        if (!TextUtils.isEmpty(content)) {
            mWaveEditText.setText(content);
            // Places the cursor after the restored text.
            mWaveEditText.setSelection(content.length());
        }

        AudioInfo audio = wave.getAudio();
        if (audio != null) {
            // A draft clip is shown only when it has a URL and a positive duration.
            if (!TextUtils.isEmpty(audio.getURL()) && audio.getDuration() > 0) {
                mLightWaveLayout.showFileWithSize(audio.getURL(), audio.getDuration(), audio.getSize());
            }
        }
        setTopic(wave.getTopicName());

        List<Image> images = wave.getImgs();
        if (images != null && !images.isEmpty()) {
            List<MediaPhoto> photos = new ArrayList<MediaPhoto>();
            for (Image image : images) {
                // Draft images are marked as remote, so on send they are queued with the remote
                // flag set.
                MediaPhoto photo = MediaPhoto.newRemotePhoto(image.URL);
                photos.add(photo);
            }
            onImageSelect(photos);
        }
    }

    private void setTopic(String topicName) {
        if (!TextUtils.isEmpty(topicName)) {
            this.topic = topicName;
            mWaveTopicText.setText(topicName);
        }
    }

    @OnClick(R.id.wave_topic)
    public void onSelectTopicClick(View view) {
        Intent topicSelectIntent = ActivityRouter.getWaveTopicSelectIntent(this);
        startActivity(topicSelectIntent);
    }

    @Override
    public void onSendClick() {
        String text = mWaveEditText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showToastAsync(this, "说点什么吧~");
            return;
        }

        if (TextUtils.isEmpty(topic)) {
            ToastUtils.showToastAsync(this, "输入或选择一个话题吧~");
            return;
        }

        // A locally recorded file path takes precedence over an existing URL when both are set.
        String soundUrl = mLightWaveLayout.getSoundUrl();
        long soundDuration = mLightWaveLayout.getSoundDuration();
        String soundFilePath = mLightWaveLayout.getSoundFilePath();
        List<MediaPhoto> selectedPhotos = photoAdapter.getPhotos();
        // Sending needs at least one photo, or an audio path or URL with a positive duration;
        // otherwise a toast is shown and nothing is sent.
        if (selectedPhotos != null && !selectedPhotos.isEmpty() ||
                ((soundFilePath != null || soundUrl != null) && soundDuration > 0)) {
            // data upload first
            mUploadEntities = new ArrayList<>();
            // 2: audio
            if (soundFilePath != null) {
                // Audio is queued before any images, and the boolean marks whether the entry is
                // already remote (false for a local file).
                mUploadEntities.add(new UploadEntity(UploadEntity.UPLOAD_TYPE_AUDIO, soundFilePath, false));
            } else if (soundUrl != null) {
                mUploadEntities.add(new UploadEntity(UploadEntity.UPLOAD_TYPE_AUDIO, soundUrl, true));
            }
            // 1: image
            if (selectedPhotos != null && !selectedPhotos.isEmpty()) {
                for (MediaPhoto photo : selectedPhotos) {
                    mUploadEntities.add(new UploadEntity(UploadEntity.UPLOAD_TYPE_IMAGE,
                            photo.getImagePath(), photo.isRemote()));
                }
            }
            if (mUploadEntities.isEmpty()) {
                presenter.submit(new EmitWaveRequest(text, waveLocation, topic, null, null));
                StatisticsHelper.trackEvent((Context) this, "content_request_wave");
            } else {
                startUpload();
            }
        } else {
            ToastUtils.showToastAsync(this, "图片和语音至少发一个哦~");
        }


    }

    @Override
    public void onImageSelect(List<MediaPhoto> images) {
        photoAdapter.addPhotos(images);
    }

    @Override
    public void removeImage(int position) {
        photoAdapter.removePhoto(position);
    }

    @Override
    public void showImagePreview(int position) {
        // The current photo list is passed to the preview screen as JSON, along with the tapped
        // position.
        String photosJson = new Gson().toJson(photoAdapter.getPhotos());
        Intent imagePreviewIntent = ActivityRouter.getPublishImagePreviewIntent(this, EmitWaveActivity.class, position, photosJson);
        startActivity(imagePreviewIntent);
    }

    public void onRecordTextChanged(boolean isCancel) {
        if (isCancel) {
            mRecordHintView.setHintText("松手取消发送");
        } else {
            mRecordHintView.setHintText("正在录音中...");
        }
    }

    @Override
    public void onVolChanged(int volLevel) {
        mRecordHintView.setVolumeLevel(volLevel);
    }

    @Override
    public void onRecordStateChange(boolean show) {
        if (show) {
            mRecordHintView.setVisibility(View.VISIBLE);
        } else {
            mRecordHintView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRecordDone(long duration, String soundFilePath) {
        // A non-positive duration means the recording was too short; a positive duration without a
        // file means it failed. Only a file with a positive duration is shown in the layout.
        if (duration > 0) {
            if (soundFilePath != null) {
                mLightWaveLayout.showUrl(soundFilePath, duration);
            } else {
                ToastUtils.showToastAsync(this, "录音失败，请重试");
            }
        } else {
            ToastUtils.showToastAsync(this, "录音时间太短");
        }
    }

    @Override
    public void onUploadResult(List<UploadResult> uploadResults) {
        // Text and duration are read again from the views at upload time, not from when send was
        // tapped.
        String text = mWaveEditText.getText().toString().trim();
        long duration = mLightWaveLayout.getSoundDuration();
        List<Image> imageList = null;
        AudioInfo audioInfo = null;
        // Each result that carries an Image is added to the image list in order. Any other result
        // with a non-empty audio path builds the AudioInfo, so the last such result wins. The list
        // stays null when there are no images.
        for (UploadResult result : uploadResults) {
            Image image = result.getImage();
            if (image != null) {
                if (imageList == null) {
                    imageList = new ArrayList<>();
                }
                imageList.add(image);
            } else {
                String audioUrl = result.getAudioPath();
                if (!TextUtils.isEmpty(audioUrl)) {
                    // The long duration is narrowed to int for AudioInfo.
                    audioInfo = new AudioInfo((int)duration, mLightWaveLayout.getSoundSize(), audioUrl);
                }
            }
        }
        presenter.submit(new EmitWaveRequest(text, waveLocation, topic, audioInfo, imageList));
        StatisticsHelper.trackEvent((Context) this, "content_request_wave");
    }

    @Override
    public void onUploadFailure() {
        ToastUtils.showToastAsync(this, "数据上传失败，请重试！");
    }

    @Override
    public void showEmptyList() {

    }

    @Override
    public void showCreateResult(boolean success) {
        if (success) {
            ToastUtils.showToastAsync(this, "电波发射成功");
            Intent intent = ActivityRouter.getMainIntent(this);
            // CLEAR_TOP brings back an existing main screen and finishes the activities above it,
            // including this one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            ToastUtils.showToastAsync(this, "电波发射失败");
        }
    }

    @Override
    public void onAudioRecord() {
        // The record button is hidden once a clip exists and shown again when it is cancelled. The
        // null checks cover callbacks that arrive after the views have been unbound.
        if (mRecordLayout != null) {
            mRecordLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAudioCancel() {
        if (mRecordLayout != null) {
            mRecordLayout.setVisibility(View.VISIBLE);
        }
    }
}
