/*
 * Runs the outgoing-call screen on top of PhoneActivity. prepareCall hides the answer button and
 * the centre space, leaves only hang-up visible, and at once asks CallPermissionHelper for
 * RECORD_AUDIO. Once that is granted, onStartCall invites the single peer on the channel. Hanging
 * up goes through the same permission check via requestEndCallPermission before onEndCall ends the
 * outgoing call. Permission results flow back through onRequestPermissionsResult to
 * CallPermissionHelper, which chooses the granted, denied or never-ask-again method. A device
 * logout calls onEndCall directly.
 */
package com.belvono.starcity.im.call;

import android.Manifest;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.OnClick;

import com.belvono.starcity.R;
import com.belvono.starcity.util.ui.DialogHelper;
import com.belvono.starcity.util.ui.ToastUtils;

import java.util.ArrayList;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class CallActivity extends PhoneActivity {

    @Override
    protected void prepareCall() {
        spaceCenter.setVisibility(View.GONE);
        answerButton.setVisibility(View.GONE);
        hangupButton.setVisibility(View.VISIBLE);
        mediaLayout.setVisibility(View.GONE);

        // Starting the call waits on the permission request; with the permission denied, no invite
        // is sent.
        CallPermissionHelper.requestStartCallPermission(this);
    }

    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    public void onStartCall() {
        ArrayList<String> members = new ArrayList<>();
        // inviteMembers takes a list, so the single peer is wrapped in a one-element list.
        members.add(peerId);
        callController.inviteMembers(members, channel);
    }

    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    public void onEndCall() {
        if (callController != null) {
            callController.endOutgoingCall(channel);
        }
    }

    @OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
    public void onCallWithoutPermission() {
        DialogHelper.showPermissionDialog(this, Manifest.permission.RECORD_AUDIO);
    }

    @OnClick({
            R.id.btn_shrink,
            R.id.btn_hand_off,
            R.id.btn_mute,
            R.id.btn_gift,
            R.id.btn_hangup})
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

            case R.id.btn_hangup :
                // The call is ended only if the permission is granted; a denial shows the toast
                // instead.
                CallPermissionHelper.requestEndCallPermission(this);
                break;

            default :
                break;
        }
    }

    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    public void onAudioPermissionDenied() {
        ToastUtils.showToastAsync(this, "请先开启录音权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the helper run onStartCall or onEndCall after a grant;
        // without it neither one runs.
        CallPermissionHelper.onCallPermissionResult(
                this,
                requestCode,
                grantResults);
    }

    @Override
    public void onDeviceLogout() {
        // Calls onEndCall directly and skips the permission check that the hang-up button goes
        // through.
        onEndCall();
    }
}
