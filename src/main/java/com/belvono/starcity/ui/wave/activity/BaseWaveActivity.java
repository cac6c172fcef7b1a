/*
 * Provides the shared base for screens that compose a "wave" post: it starts a shared
 * VoiceRecorder, asks for location permission and keeps the first location fix, and routes
 * cancel/send taps, image-picker results and image option choices to abstract hooks. Uploading
 * goes through a bound UploadService: a subclass fills mUploadEntities, calls startUpload(),
 * onServiceConnected() hands the list to the service, and the service's completion or error
 * callback unbinds and then calls onUploadResult() or onUploadFailure(). onDestroy() stops the
 * recorder actor and unbinds, and it does so whether or not an upload was started.
 */
package com.belvono.starcity.ui.wave.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvono.starcity.R;
import com.belvono.starcity.model.MediaPhoto;
import com.belvono.starcity.model.MomentLocation;
import com.belvono.starcity.model.UploadEntity;
import com.belvono.starcity.model.UploadResult;
import com.belvono.starcity.service.UploadService;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.util.LocationManager;
import com.belvono.starcity.util.VoiceRecorder;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.DialogHelper;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.RuntimePermissions;

/**
 * The field waveLocation keeps only the first location fix. Subclasses fill mUploadEntities before
 * calling startUpload().
 */
@RuntimePermissions
public abstract class BaseWaveActivity extends MyBaseActivity implements ServiceConnection, UploadService.UploadListener, VoiceRecorder.RecordListener{

    protected MomentLocation waveLocation;

    protected VoiceRecorder mVoiceRecorder;
    protected List<UploadEntity> mUploadEntities;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The recorder is a shared instance; its capture actor is started here and stopped in
        // onDestroy(), so the two calls must stay paired.
        mVoiceRecorder = VoiceRecorder.getInstance();
        mVoiceRecorder.startCaptureActor();

        // 申请位置信息权限
        WavePermissions.requestLocationPermission(this);
    }

    /**
     * EmitWaveActivity calls this on ACTION_DOWN of its record button, so each press goes through
     * the WavePermissions request; the grant result comes back through
     * onRequestPermissionsResult().
     */
    protected void unregisterEvents() {
        WavePermissions.requestCallPermission(this);
    }

    /**
     * The flag is passed straight to stopRecording(); EmitWaveActivity passes true when the finger
     * is lifted outside the record button.
     */
    protected void setRecordingEnabled(boolean isCanceled) {
        mVoiceRecorder.stopRecording(isCanceled);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An image picker opened by navigateTo() returns its selection here as a JSON array of
        // MediaPhoto.
        String selectedImageJson = intent.getStringExtra("extra_select_image");
        if (!TextUtils.isEmpty(selectedImageJson)) {
            // A TypeToken is used because generic type arguments are erased at runtime, and Gson
            // would otherwise not know the element type.
            Type type = new TypeToken<LinkedList<MediaPhoto>>() {}.getType();
            List<MediaPhoto> images = new Gson().fromJson(selectedImageJson, type);
            onImageSelect(images);
        }
    }

    @OnClick({R.id.btn_cancel, R.id.btn_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_send:
                // The subclass's send logic runs only when showMutedTipsIfMuted() returns false.
                if (!ActivityRouter.showMutedTipsIfMuted(this)) {
                    onSendClick();
                }
                break;
        }
    }

    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void requestLocation() {
        LocationManager.getInstance().requestLocation(this::setLocation);
    }

    /**
     * Only the first fix is stored, and later callbacks are ignored; the city argument is not
     * used.
     */
    void setLocation(float latitude, float longitude, String city) {
        if (waveLocation == null) {
            waveLocation = new MomentLocation(latitude, longitude);
        }
    }

    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    public void startCallWithPermission() {
        mVoiceRecorder.startRecording(this);
    }

    @OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
    public void onCallWithoutPermission() {
        DialogHelper.showPermissionDialog(this, Manifest.permission.RECORD_AUDIO);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets WavePermissions map the request code to the annotated methods, such as
        // requestLocation() and startCallWithPermission().
        WavePermissions.onPermissionsResult(this, requestCode, grantResults);
    }

    protected void showImageOptions(int position) {
        DialogHelper.showItemsDialog(this, new String[]{"查看", "删除"}, (dialog, which) -> onImageOptionClicked(position, dialog, which));
    }

    void onImageOptionClicked(int position, DialogInterface dialog, int which) {
        // The values 0 and 1 follow the order of the two items built in showImageOptions(): the
        // first opens the preview and the second removes the image.
        if (which == 0) {
            showImagePreview(position);
        } else if (which == 1) {
            removeImage(position);
        }
    }

    /**
     * The int is forwarded to the picker intent unchanged; EmitWaveActivity passes the number of
     * free photo slots, not a list index.
     */
    protected void navigateTo(int position, Class<? extends BaseWaveActivity> to) {
        startActivity(ActivityRouter.getImagePickerIntent(this, to, position, false));
    }

    public abstract void onSendClick();

    public abstract void onImageSelect(List<MediaPhoto> images);

    public abstract void removeImage(int position);

    public abstract void showImagePreview(int position);

    /**
     * Raw event coordinates are screen coordinates, so the view's bounds are also taken on screen.
     * For example, a 50×40 view at (100, 200) gives the rectangle 100..150 × 200..240, and a touch
     * at (120, 250) counts as outside.
     */
    protected boolean isInsideView(View view, float rawX, float rawY) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int viewX = location[0];
        int viewY = location[1];
        RectF rect = new RectF(viewX, viewY, viewX + view.getWidth(), viewY + view.getHeight());
        return rect.contains(rawX, rawY);
    }

    /**
     * mUploadEntities must already be set, because onServiceConnected() reads it once the bind
     * completes.
     */
    protected void startUpload() {
        showLoading("", "上传数据中...");
        bindService(new Intent(this, UploadService.class), this, Context.BIND_AUTO_CREATE);
    }

    protected void stopUpload() {
        // unbindService throws IllegalArgumentException when the activity is not bound. It is
        // caught here so that onDestroy() and the upload callbacks can call this method
        // unconditionally.
        try {
            unbindService(this);
        } catch (Exception e){
            e.printStackTrace();
        }
        dismissLoading();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast requires the service to return its UploadBinder, which means it runs in the
        // same process.
        UploadService.UploadBinder binder = (UploadService.UploadBinder) service;
        UploadService uploadService = binder.getService();
        uploadService.startUpload(mUploadEntities, this);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        dismissLoading();
    }

    @Override
    public void onUploadComplete(List<UploadResult> uploadResults) {
        // The service is unbound before the subclass callback runs, so the loading dialog is
        // dismissed before the result is handled.
        stopUpload();
        onUploadResult(uploadResults);
    }

    @Override
    public void onUploadError() {
        stopUpload();
        onUploadFailure();
    }

    public abstract void onUploadResult(List<UploadResult> uploadResults);

    public abstract void onUploadFailure();

    @Override
    protected void onDestroy() {
        mVoiceRecorder.stopActor();
        stopUpload();
        super.onDestroy();
    }
}
