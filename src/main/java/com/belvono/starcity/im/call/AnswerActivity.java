/*
 * Runs the incoming-call screen on top of PhoneActivity. prepareCall shows the answer and hang-up
 * buttons and hides the media layout, and onClick routes each button tap by view id. Answering
 * depends on the RECORD_AUDIO runtime permission. The tap goes to AnswerPermissionHelper, and the
 * system result returns through onRequestPermissionsResult. The helper then calls onAcceptCall on
 * a grant, onAudioPermissionDenied on a plain denial, or onAcceptCallWithoutPermission once the
 * user has chosen never to be asked again. Hanging up and a device logout both end the call
 * through loadCallee.
 */
package com.belvono.starcity.im.call;

import android.Manifest;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.OnClick;

import com.belvono.starcity.R;
import com.belvono.starcity.util.ui.DialogHelper;
import com.belvono.starcity.util.ui.ToastUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class AnswerActivity extends PhoneActivity {

    @Override
    protected void prepareCall() {
        spaceCenter.setVisibility(View.VISIBLE);
        answerButton.setVisibility(View.VISIBLE);
        hangupButton.setVisibility(View.VISIBLE);
        mediaLayout.setVisibility(View.GONE);
    }

    @OnClick({
            R.id.btn_shrink,
            R.id.btn_hand_off,
            R.id.btn_mute,
            R.id.btn_gift,
            R.id.btn_hangup,
            R.id.btn_answer})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_shrink :
                minimizeToWindow();
                break;

            case R.id.btn_mute :
                toggleMute();
                break;

            case R.id.btn_gift :
                showGiftControl();
                break;

            case R.id.btn_hand_off :
                toggleHandOff();
                break;

            case R.id.btn_answer :
                // The call is not accepted here; onAcceptCall runs only after the helper reports
                // the microphone permission as granted.
                AnswerPermissionHelper.requestAnswerPermission(this);
                break;

            case R.id.btn_hangup :
                loadCallee();
                break;

            default :
                break;
        }
    }

    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    public void onAcceptCall() {
        // callController comes from PhoneActivity; when it is null the accept is skipped without
        // any message to the user.
        if (callController != null) {
            callController.acceptInvite(peerId, channel);
        }
    }

    @OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
    public void onAcceptCallWithoutPermission() {
        DialogHelper.showPermissionDialog(this, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Declines or ends the incoming call by passing the peer, the channel and reason code 2 to the
     * controller; nothing happens when callController is null.
     */
    private void loadCallee() {
        if (callController != null) {
            callController.endIncomingCall(peerId, channel, 2);
        }
    }

    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    public void onAudioPermissionDenied() {
        ToastUtils.showToastAsync(this, "请先开启录音权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results must reach the permission helper, or an answer waiting on the grant never runs.
        AnswerPermissionHelper.onAnswerPermissionResult(
                this,
                requestCode,
                grantResults);
    }

    /**
     * A logout on this device ends the incoming call exactly as a hang-up tap does, without any
     * permission step.
     */
    @Override
    public void onDeviceLogout() {
        loadCallee();
    }
}
