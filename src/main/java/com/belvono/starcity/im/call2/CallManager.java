package com.belvono.starcity.im.call2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.belvono.starcity.MyApplication;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.im.call2.callstate.CallController;
import com.belvono.starcity.im.callstate.CallStateListener;
import com.belvono.starcity.im.media.AgoraRtcEngine;
import com.belvono.starcity.im.media.ChannelKeyCallback;
import com.belvono.starcity.model.live.CallErrorEvent;
import com.belvono.starcity.model.live.RefuseReason;
import com.belvono.starcity.model.response.AgoraKeyResponse;
import com.belvono.starcity.util.AppLogger;
import com.belvono.starcity.util.router.ActivityRouter;

import im.actor.runtime.actors.Actor;
import im.actor.runtime.actors.ActorRef;
import im.actor.runtime.actors.ActorSystem;
import im.actor.sdk.controllers.calls.view.AudioActorEx;
import im.actor.sdk.core.audio.AndroidPlayerActor;
import im.actor.sdk.core.audio.AudioPlayerActor;
import im.actor.sdk.util.ActorSDKMessenger;

import io.agora.AgoraAPIOnlySignal;
import io.agora.IAgoraAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Drives call signalling through the Agora signalling client and mirrors its callbacks into the
 * flags below. setLoggedIn, setJoined, setCalling and setConnected are the only writers of
 * isLoggedIn, isJoined, isCalling and isConnected, and each has side effects beyond its flag.
 */
public class CallManager extends AgoraRtcEngine implements CallSession, IAgoraAPI.ICallBack {

    // Main status flags
    private boolean isJoined = false;
    private boolean isLoggedIn = false;
    private boolean isCaller = false;
    private boolean isCalling = false;
    private boolean isConnected = false;
    private boolean isTonePlaying = false;


    private AgoraAPIOnlySignal agoraSignal;
    private String channelName;
    private List<String> invitedPeers;
    /**
     * Read once when the instance is built; every later login and channel join uses this value.
     */
    private int userId = UserCache.getInstance().getUser().getId();
    private ActorRef tonePlayer;
    private Subscription inviteTimeoutSubscription;
    private String callResult;
    private int retryCount;
    private Runnable inviteTimeoutRunnable;
    private List<CallStateListener> callListeners;

    /**
     * Registers this object as the receiver of every signalling callback, then initialises the
     * media engine.
     */
    CallManager() {
        super();
        agoraSignal = AgoraAPIOnlySignal.getInstance(MyApplication.getInstance(),APP_ID);
        agoraSignal.callbackSet(this);
        initEngine();
    }

    /**
     * Creates the media engine when the constructor could not, RECORD_AUDIO not being granted
     * yet; does nothing once it exists.
     */
    void ensureInitialized() {
        initEngine();
    }

    @Override
    public void connect() {
        if (!isOnline()) {
            login();
        }
    }

    @Override
    public void setLoggedIn(boolean status) {
        if(status){
            EventBus.getDefault().register(this);
        }else{
            EventBus.getDefault().unregister(this);
        }
        isLoggedIn = status;
    }

    @Subscribe
    public void onCallErrorEvent(CallErrorEvent event) {
        if (callListeners == null || callListeners.isEmpty()) {
            return;
        }

        for (CallStateListener listener : callListeners) {
            listener.onDeviceLogout();
        }
    }

    @Override
    public void setJoined(boolean status) {
        isJoined = status;
    }

    @Override
    public void setCalling(boolean state) {
        if (isCalling == state) {
            return;
        }

        if (state) {
            startRingtone();
        } else {
            stopRingtone();
        }

        // call end
        if (!state && callListeners != null && !callListeners.isEmpty()) {
            for (CallStateListener listener : callListeners) {
                listener.onCallEnd();
            }
            // Listeners last one call; addCallListener builds a new list for the next one.
            callListeners = null;
            resetAudio();
        }

        isCalling = state;
    }

    @Override
    public void setConnected(boolean state) {
        if (isConnected == state) {
            return;
        }

        stopRingtone();
        if (callListeners != null) {
            if (state == true) {
                for (CallStateListener listener : callListeners) {
                    listener.onCallConnected();
                }
            } else {
                for (CallStateListener listener : callListeners) {
                    listener.onCallDisConnected();
                }
            }
        }
        isConnected = state;
    }

    @Override
    public void invite(String channelId, String account) {
        if (invitedPeers == null) {
            invitedPeers = new ArrayList<>();
        }
        invitedPeers.add(account);
        AppLogger.logVerbose(TAG, "InviteUser -> " + account + " join " + channelId);

        String extra = "{\"sip_header:myheader\":\"gogo\"}";
        agoraSignal.channelInviteUser2(channelId, account, extra);
    }

    @Override
    public void endInvite(String channelId, String account, boolean removeSelf) {
        if (isCallingWith(account)) {
            AppLogger.logVerbose(TAG, "EndCallInvite -> " + account + " end " + channelId);
            invitedPeers.remove(account);
        }
        if (invitedPeers != null && !invitedPeers.isEmpty()) {
            return;
        }

        cancelInviteTimeout();
        if (removeSelf) {
            queryUserCount(channelId, account);
        }
    }

    @Override
    public void queryUserCount(String channelId, String account) {
        if (!isCaller) {
            return;
        }

        agoraSignal.channelQueryUserNum(channelId);
    }

    @Override
    public boolean isCallingWith(String channelName) {
        return invitedPeers != null && invitedPeers.contains(channelName);
    }

    @Override
    public boolean isOnline() {
        // 1 means the signalling client is online.
        return agoraSignal.isOnline() == 1;
    }

    @Override
    public void login() {
        if (retryCount >= 3 || isLoggedIn) {
            return;
        }

        ApiClient.getService()
                .generateApiKey()
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(LoginKeyAction.create(this),
                        new SafeErrorAction(LoginErrorAction.create(this)));
    }

    void loginAgora(AgoraKeyResponse keyResponse) {
        // A key arrived, so the failure count starts over for the next login.
        retryCount = 0;
        agoraSignal.login2(APP_ID, String.valueOf(userId), keyResponse.getKey(), 0, "", 30, 5);
    }

    void onKeyRequestFailed(Throwable throwable) {
        // Retries at once with no delay; the cap in login() ends the loop.
        throwable.printStackTrace();
        retryCount++;
        login();
    }

    @Override
    public void release() {
        // Only sends the logout; the flags are reset later in onLogout.
        if (!isLoggedIn) {
            return;
        }

        AppLogger.logVerbose(TAG, "LoginOut: ");
        agoraSignal.logout();
    }

    @Override
    public void inviteMembers(List<String> members, String ownerId) {
        if (!isLoggedIn) {
            // Without a login nothing is sent and the request is not kept.
            resume();
            AppLogger.logVerbose(TAG, "doCallInvite: not login");
            return;
        }

        isCaller = true;
        channelName = ownerId;
        setCalling(true);
        if (members == null || members.isEmpty()) {
            return;
        }
        scheduleInviteTimeout(ownerId);
        for (String member : members) {
            if (isCallingWith(member)) {
                continue;
            }
            invite(ownerId, member);
        }
    }

    @Override
    public void endOutgoingCall(String ownerId) {
        if (callListeners != null) {
            if (isConnected) {
                for (CallStateListener listener : callListeners) {
                    listener.showCallEndedInfo(true);
                }
            } else {
                for (CallStateListener listener : callListeners) {
                    listener.showCallCanceledInfo(true, false);
                }
            }
        }

        if (!isLoggedIn) {
            resume();
            AppLogger.logVerbose(TAG, "doEndCallInvite: not login");
        } else {
            // Send call invite end
            if (invitedPeers != null && !invitedPeers.isEmpty()) {
                for (String channelName : invitedPeers) {
                    AppLogger.logVerbose(TAG, "EndCallInvite -> " + channelName + " end " + ownerId);
                    agoraSignal.channelInviteEnd(ownerId, channelName, 0);
                }
                invitedPeers.clear();
            }

            cancelInviteTimeout();

            // Try to leave if joined channel
            if (isJoined) {
                leaveCallChannel(ownerId);
            }

            setCalling(false);
        }
    }

    private void scheduleInviteTimeout(String ownerId) {
        // Ten seconds after the invites go out, any peer still in invitedPeers counts as
        // unanswered.
        inviteTimeoutSubscription = Observable
                .timer(RING_TIMEOUT, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(InviteTimeoutAction.create(this, ownerId));
    }

    void onInviteTimeout(String ownerId, Long tick) {
        // Does nothing if every peer has already answered. Otherwise it ends the pending invites
        // and records "failed", so the user-count reply shows showCallFailedInfo when nobody
        // joined.
        if (invitedPeers == null || invitedPeers.isEmpty()) {
            return;
        }

        callResult = "failed";

        AppLogger.logVerbose(TAG, "TimeOut for invite: ");
        for (String channelName : invitedPeers) {
            agoraSignal.channelInviteEnd(ownerId, channelName, 0);
        }
        invitedPeers.clear();

        if (!isCaller) {
            return;
        }
        agoraSignal.channelQueryUserNum(ownerId);
    }

    private void cancelInviteTimeout() {
        // Nulling the field makes repeated calls do nothing.
        if (inviteTimeoutSubscription != null) {
            if (!inviteTimeoutSubscription.isUnsubscribed()) {
                inviteTimeoutSubscription.unsubscribe();
            }
            inviteTimeoutSubscription = null;
        }
    }

    @Override
    public void acceptInvite(String account, String channelId) {
        if (!isLoggedIn) {
            resume();
            AppLogger.logVerbose(TAG, "doAcceptJoinInvite: not login");
            return;
        }

        if (!isJoined) {
            setJoined(true);
            agoraSignal.channelInviteAccept(channelId, account, 0);
            joinCallChannel(channelId);
        }
    }

    @Override
    public void endIncomingCall(String account, String channelName, int status) {
        if (isJoined) {
            if (callListeners != null) {
                for (CallStateListener listener : callListeners) {
                    listener.showCallEndedInfo(true);
                }
            }
        } else {
            if (callListeners != null) {
                for (CallStateListener listener : callListeners) {
                    listener.showCallCanceledInfo(true, true);
                }
            }
        }
        if (!isLoggedIn) {
            resume();
            AppLogger.logVerbose(TAG, "doRefuseJoinInvite: not login");
        } else {
            if (isJoined) {
                leaveCallChannel(channelName);
            } else {
                Gson gson = new Gson();
                RefuseReason refuseReason = new RefuseReason(status);
                String json = gson.toJson(refuseReason);
                agoraSignal.channelInviteRefuse(channelName, account, 0, json);
            }
            setJoined(false);
            setCalling(false);
        }
    }

    @Override
    public void join(String channelName) {
        if (!isLoggedIn) {
            resume();
            AppLogger.logVerbose(TAG, "doJoin: not login");
            return;
        }

        if (!isJoined) {
            joinCallChannel(channelName);
        }
    }

    @Override
    public void leave(String channelName) {
        if (!isLoggedIn) {
            resume();
            AppLogger.logVerbose(TAG, "doLeave: not login");
            return;
        }

        if (isJoined) {
            leaveCallChannel(channelName);
        }
    }

    @Override
    public void muteMic(boolean muted) {
        muteLocalAudio(muted);
    }

    @Override
    public void setSpeakerphoneEnabled(boolean status) {
        setSpeakerphone(status);
    }

    @Override
    public void useProductionServer(boolean enabled) {
        AppLogger.logVerbose(TAG, "env : PROD");
        agoraSignal.dbg("lbss", "lbs.sig.agora.io");
    }

    @Override
    public void resetAudio() {
        AppLogger.logVerbose(TAG, "End state: isJoin: " + isJoined
                + " isCalling: " + isCalling
                + " isConnected: " + isConnected
                + " channelName: " + channelName
                + " invitePeers: " + invitedPeers
                + " callListener: " + callListeners
                + " invireSubscribe: " + inviteTimeoutSubscription);

        muteMic(false);
        setSpeakerphoneEnabled(false);
    }

    @Override
    public void resume() {
    }

    @Override
    public void startRingtone() {
        if (isTonePlaying) {
            return;
        }

        if (tonePlayer == null) {
            tonePlayer = ActorSystem.system().actorOf("actor/android_tone",
                    ToneActorCreator.create(this));
        }

        tonePlayer.send(new AndroidPlayerActor.Play(""));
        isTonePlaying = true;
    }

    final Actor createToneActor() {
        // Every player callback is empty, so tone errors and completion are not reported.
        return new AudioActorEx(ActorSDKMessenger.messenger().getContext(), new AudioPlayerActor.AudioPlayerCallback() {
            @Override
            public void onStart(String s) {

            }

            @Override
            public void onStop(String s) {

            }

            @Override
            public void onPause(String s, float v) {

            }

            @Override
            public void onProgress(String s, float v) {

            }

            @Override
            public void onError(String s) {

            }
        });
    }

    @Override
    public void stopRingtone() {
        if (!isTonePlaying) {
            return;
        }

        if (tonePlayer != null) {
            tonePlayer.send(new AndroidPlayerActor.Stop());
        }
        isTonePlaying = false;
    }

    // 加入频道
    private void joinCallChannel(final String channelName) {
        // The key arrives asynchronously. If the call ended in the meantime (isCalling false), the
        // join is dropped. Otherwise both the signalling channel and the media channel are joined
        // under the same name.
        requestChannelKey(channelName, new ChannelKeyCallback() {
            @Override
            public void onKeyReceived(String rtcToken) {
                if (!isCalling) {
                    return;
                }

                setJoined(true);

                AppLogger.logVerbose(TAG, "Join channel " + channelName);
                agoraSignal.channelJoin(channelName);
                joinChannel(rtcToken, channelName, "", userId);
            }

            @Override
            public void onKeyFailed() {
                setCalling(false);
            }
        });
    }

    /**
     * Local state is cleared before leaving both channels, so callbacks from the leave see
     * isJoined false and no pending invites.
     */
    private void leaveCallChannel(String channelName) {
        setJoined(false);
        if (invitedPeers != null) {
            invitedPeers.clear();
        }
        setCalling(false);
        AppLogger.logVerbose(TAG, "Leave channel " + channelName);
        agoraSignal.channelLeave(channelName);
        leaveChannel();
    }

    @Override
    public void onReconnecting(int n) {
        AppLogger.logVerbose(TAG, "onReconnecting nretry: " + n);
    }

    @Override
    public void onReconnected(int fd) {
        AppLogger.logVerbose(TAG, "onReconnected ");
    }

    @Override
    public void onLoginSuccess(int uid, int fd) {
        setLoggedIn(true);
        AppLogger.logVerbose(TAG, "onLoginSuccess ");
    }

    @Override
    public void onLogout(int ecode) {
        setLoggedIn(false);
        setJoined(false);
        setConnected(false);
        setCalling(false);
        if (ecode == 101) {
            AppLogger.logVerbose(TAG, "logout successfully");
        } else {
            AppLogger.logVerbose(TAG, "error code: " + ecode);
        }
    }

    @Override
    public void onLoginFailed(int ecode) {
        setLoggedIn(false);
        setJoined(false);
        setConnected(false);
        setCalling(false);
        AppLogger.logVerbose(TAG, "onLoginFailed code: " + ecode);
    }

    @Override
    public void onChannelJoined(String channelId) {
        channelName = channelId;
        setJoined(true);
        //stop play audio ring
        setConnected(true);
        AppLogger.logVerbose(TAG, "onChannelJoined channelID: " + channelId);
    }

    @Override
    public void onChannelJoinFailed(String channelId, int ecode) {
        channelName = null;
        setJoined(false);
        setCalling(false);

        if (invitedPeers != null && !invitedPeers.isEmpty()) {
            for (String channel : invitedPeers) {
                agoraSignal.channelInviteEnd(channelId, channel, 0);
            }
            invitedPeers.clear();
        }
        AppLogger.logVerbose(TAG, "onChannelJoinFailed channelID: " + channelId + " code: " + ecode);
    }

    @Override
    public void onChannelLeaved(String channelId, int ecode) {
        channelName = null;
        setJoined(false);
        setConnected(false);
        AppLogger.logVerbose(TAG, "onChannelLeaved channelID: " + channelId + " code: " + ecode);
    }

    @Override
    public void onChannelUserJoined(String account, int uid) {
        AppLogger.logVerbose(TAG, "onChannelUserJoined account: " + account);
    }

    @Override
    public void onChannelUserLeaved(String account, int uid) {
        AppLogger.logVerbose(TAG, "onChannelUserLeaved account: " + account);
        if (!isJoined) {
            return;
        }

        callResult = "ended";
        agoraSignal.channelQueryUserNum(channelName);
    }

    @Override
    public void onChannelUserList(String[] accounts, int[] uids) {
        AppLogger.logVerbose(TAG, "onChannelUserList accounts: " + accounts.length);
    }

    @Override
    public void onChannelQueryUserNumResult(String channelId, int ecode, int num) {
        AppLogger.logVerbose(TAG, "onChannelQueryUserNumResult channelID: " + channelId + " code: " + ecode + " num: " + num);

        if (channelName == null || !channelName.equals(channelId)) {
            return;
        }

        if (num > (isJoined ? 1 : 0)) {
            return;
        }


        if (callListeners != null) {
            // callResult picks the message: "failed" from a timeout or failed invite, "refused"
            // from a refusal, "ended" from a peer leaving.
            switch (callResult) {
                case "failed":
                    for (CallStateListener listener : callListeners) {
                        listener.showCallFailedInfo();
                    }
                    break;
                case "refused":
                    for (CallStateListener listener : callListeners) {
                        listener.showCallCanceledInfo(false, false);
                    }
                    break;
                case "ended":
                    for (CallStateListener listener : callListeners) {
                        listener.showCallEndedInfo(false);
                    }
                    break;
            }
        }

        // Cleared before leaving so that later count replies for this channel are ignored.
        channelName = null;
        if (isJoined) {
            leaveCallChannel(channelId);
        }
        setCalling(false);
    }

    @Override
    public void onChannelAttrUpdated(String channelID, String name, String value, String type) {
        AppLogger.logVerbose(TAG, "onChannelAttrUpdated channelID: " + channelID + " name: " + name + " value: " + value + " type: " + type);
    }

    @Override
    public void onInviteReceived(final String channelId, final String account, int uid, String extra) {
        AppLogger.logVerbose(TAG, "onInviteReceived channelID: " + channelId + " account: " + account);

        if (isCalling || !isJoined()) {
            endIncomingCall(account, channelId, 1);
        } else {
            isCaller = false;
            channelName = channelId;
            setCalling(true);

            inviteTimeoutRunnable = InviteAcceptRunnable.create(this, account, channelId);
            mainHandler.postDelayed(inviteTimeoutRunnable, 500L);
        }
    }

    final void startCallActivity(String account, String channelId) {
        try {
            // NEW_TASK lets startActivity work from a non-Activity context. Any failure to open
            // the screen is only printed.
            Context context = getAppContext();
            Intent intent = ActivityRouter.getAnswerIntent(context, account, channelId);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInviteReceivedByPeer(String channelId, String account, int uid) {
        AppLogger.logVerbose(TAG, "onInviteReceivedByPeer channelID: " + channelId + " account: " + account);
    }

    @Override
    public void onInviteAcceptedByPeer(String channelId, String account, int uid, String extra) {
        AppLogger.logVerbose(TAG, "onInviteAcceptedByPeer channelID: " + channelId + " account: " + account);

        if (!isJoined) {
            joinCallChannel(channelId);
        }

        endInvite(channelId, account, false);
    }

    @Override
    public void onInviteRefusedByPeer(String channelId, String account, int uid, String refuseJson) {
        AppLogger.logVerbose(TAG, "onInviteRefusedByPeer channelID: " + channelId + " account: " + account);

        // Set before endInvite, because its count reply reads callResult.
        callResult = "refused";
        endInvite(channelId, account, true);
        if (TextUtils.isEmpty(refuseJson)) {
            return;
        }
        Gson gson = new Gson();
        RefuseReason refuseReason = gson.fromJson(refuseJson, RefuseReason.class);
        if (refuseReason == null) {
            return;
        }
        String msg = null;
        // Only 0, 1 and -1 have a message. Other values, an empty body or a null parse show
        // nothing extra.
        switch (refuseReason.getDeclineReason()) {
            case 0:
                msg = "系统错误，请重试！";
                break;
            case 1:
                msg = "对方正忙，请稍后重试！";
                break;
            case -1:
                msg = "对方应用版本不支持";
                break;
            default:
                break;
        }
        if (msg == null || callListeners == null || callListeners.isEmpty()) {
            return;
        }
        for (CallStateListener listener : callListeners) {
            listener.showCallRefusedByReason(msg);
        }
    }

    @Override
    public void onInviteFailed(String channelId, String account, int uid, int ecode, String extra) {
        AppLogger.logVerbose(TAG, "onInviteFailed channelID: " + channelId + " account: " + account);

        // Set before endInvite so the count reply reports a failed call.
        callResult = "failed";
        endInvite(channelId, account, true);
    }

    @Override
    public void onInviteEndByPeer(String channelId, String account, int uid, String extra) {
        AppLogger.logVerbose(TAG, "onInviteEndByPeer channelID: " + channelId + " account: " + account);

        if (isCaller) {
            leave(channelId);
        } else {
            if (inviteTimeoutRunnable != null) {
                mainHandler.removeCallbacks(inviteTimeoutRunnable);
            }

            if (callListeners != null) {
                for (CallStateListener listener : callListeners) {
                    listener.showCallCanceledInfo(false, true);
                }
            }
            setCalling(false);
        }
    }

    @Override
    public void onInviteEndByMyself(String channelId, String account, int uid) {
        AppLogger.logVerbose(TAG, "onInviteEndByMyself channelID: " + channelId + " account: " + account);
    }

    @Override
    public void onInviteMsg(String channelID, String account, int uid, String msgType, String extra, String msgID) {
    }

    @Override
    public void onMessageSendError(String messageID, int ecode) {
        AppLogger.logVerbose(TAG, "onMessageSendError messageID: " + messageID + " ecode: " + ecode);
    }

    @Override
    public void onMessageSendSuccess(String messageID) {
        AppLogger.logVerbose(TAG, "onMessageSendSuccess messageID: " + messageID);
    }

    @Override
    public void onMessageAppReceived(String msg) {

    }

    @Override
    public void onMessageInstantReceive(String account, int uid, String msg) {

    }

    @Override
    public void onMessageChannelReceive(String channelID, String account, int uid, String msg) {

    }

    @Override
    public void onLog(String txt) {

    }

    @Override
    public void onInvokeRet(String error, int err, String account, String content) {

    }

    @Override
    public void onMsg(String peerid, String userid, String msg) {

    }

    @Override
    public void onUserAttrResult(String name, String value, String account) {

    }

    @Override
    public void onUserAttrAllResult(String account, String permission) {

    }

    @Override
    public void onError(String name, int ecode, String desc) {
        onError(ecode);
    }

    @Override
    public void onError(int err) {
        switch (err) {
            case 109:
            case 110:
            case 1003:
            case 1004:
                break;
            default:
                setCalling(false);
                break;
        }
    }

    @Override
    public void onRequestChannelKey() {
        requestChannelKey(channelName, new ChannelKeyCallback() {
            @Override
            public void onKeyReceived(String rtcToken) {
                renewChannelKey(rtcToken);
            }

            @Override
            public void onKeyFailed() {
                // 通话结束
                setCalling(false);
            }
        });
    }

    @Override
    public void onQueryUserStatusResult(String name, String status) {

    }

    @Override
    public void onDbg(String backup, String content) {

    }

    /**
     * Needed because setCalling(false) drops the list when a call ends. Duplicates are not
     * filtered, so a listener added twice is notified twice.
     */
    public void addCallListener(CallStateListener listener) {
        if (callListeners == null) {
            callListeners = new ArrayList<>();
        }
        callListeners.add(listener);
    }

    public void removeCallListener(CallStateListener listener) {
        if (callListeners != null) {
            callListeners.remove(listener);
        }
    }
}
