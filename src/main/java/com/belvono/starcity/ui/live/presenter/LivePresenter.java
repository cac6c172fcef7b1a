/*
 * Runs one live audio room for both the host and the audience. It turns user actions into REST
 * calls through ApiClient and IM streaming signals through ActorSDKMessenger, drives the RTC
 * channel or RTMP playback through AgoraChannelController, and plays room sounds from a SoundPool.
 * The expected order is: the constructor seeds the role lists from PlanetLiveInfo, attachView
 * subscribes to the IM stream, signal and message models and to connection state, then
 * startHosting, stopHosting or watchStream picks the media path, and detachView undoes the setup.
 * Stream updates go from onStreamUpdate to buildStreamModel and then to applyStreamModel, guarded
 * by sequence numbers. The orators, members and managerIds collections, isLive and isConnected are
 * shared by nearly every method.
 */
package com.belvono.starcity.ui.live.presenter;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.belvono.starcity.MyApplication;
import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.cache.AppPreferences;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.im.media.ChannelKeyCallback;
import com.belvono.starcity.im.rtc.AgoraChannelController;
import com.belvono.starcity.model.Image;
import com.belvono.starcity.model.LiveQuestionRequest;
import com.belvono.starcity.model.LiveStreamModel;
import com.belvono.starcity.model.PlanetLiveInfo;
import com.belvono.starcity.model.SpecialError;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.live.LiveMessage;
import com.belvono.starcity.model.live.LivePayload;
import com.belvono.starcity.model.live.LiveStreamingErrorEvent;
import com.belvono.starcity.model.request.LeaveLiveRequest;
import com.belvono.starcity.model.request.LiveCommentRequest;
import com.belvono.starcity.model.request.LiveJoinRequest;
import com.belvono.starcity.model.request.LiveMicRequest;
import com.belvono.starcity.model.request.LiveMicStatusRequest;
import com.belvono.starcity.model.request.LiveWithIdRequest;
import com.belvono.starcity.model.request.ReplaceLiveBgRequest;
import com.belvono.starcity.model.request.UserRelationRequest;
import com.belvono.starcity.model.response.FollowOrNotResponse;
import com.belvono.starcity.model.response.LivePlanetResponse;
import com.belvono.starcity.model.response.PlanetLiveResponse;
import com.belvono.starcity.model.response.ServerResponse;
import com.belvono.starcity.ui.live.contract.LiveErrorCallback;
import com.belvono.starcity.ui.live.contract.LiveRoomContract;
import com.belvono.starcity.ui.live.service.LiveService;
import com.belvono.starcity.ui.live.presenter2.LiveOnlineHeartbeat;
import com.belvono.starcity.ui.live.presenter2.LiveView;
import com.belvono.starcity.util.AppLogger;
import com.belvono.starcity.util.HoroscopeUtils;
import com.belvono.starcity.util.QiniuUploader;

import im.actor.core.api.ApiStreamingAudience;
import im.actor.core.api.updates.UpdateDismissUserStreamingAdmin;
import im.actor.core.api.updates.UpdateDismissUserStreamingOrator;
import im.actor.core.api.updates.UpdateKickOutOfStreaming;
import im.actor.core.api.updates.UpdateMakeUserStreamingAdmin;
import im.actor.core.api.updates.UpdateMakeUserStreamingAdminResult;
import im.actor.core.api.updates.UpdateMakeUserStreamingOrator;
import im.actor.core.api.updates.UpdateMakeUserStreamingOratorResult;
import im.actor.core.viewmodel.CommandCallback;
import im.actor.core.viewmodel.LiveGift;
import im.actor.core.viewmodel.live.Audience;
import im.actor.core.viewmodel.live.AudienceComment;
import im.actor.core.viewmodel.live.AudienceEntrance;
import im.actor.core.viewmodel.live.CustomMessage;
import im.actor.core.viewmodel.live.LiveSignal;
import im.actor.core.viewmodel.live.LiveStream;
import im.actor.core.viewmodel.live.Ripple;
import im.actor.core.viewmodel.live.SystemInfo;
import im.actor.runtime.mvvm.Value;
import im.actor.runtime.mvvm.ValueChangedListener;
import im.actor.runtime.mvvm.ValueModel;
import im.actor.runtime.power.WakeLock;
import im.actor.sdk.util.ActorSDKMessenger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * Live room presenter shared by host and audience: server requests, IM streaming signals,
 * the RTC channel and the room sounds.
 */
public class LivePresenter
        implements
        ChannelKeyCallback,
        LiveRoomContract.LivePresenter,
        ValueChangedListener {

    /**
     * Role codes returned by roleCode; SOUND_KNOCK is also the key under which the knock sound id
     * is stored in soundIds.
     */
    public static final int STATE_HOSTING = 1;
    public static final int STATE_ADMIN = 2;
    public static final int STATE_ORATOR = 3;
    public static final int STATE_VIEWER = 4;
    public static final int STATE_ORATOR_ADMIN = 5;
    public static final int SOUND_KNOCK = 1;

    /**
     * Signal types matched in onLiveSignal and message types matched in onCustomMessage; values
     * not listed in those switches are ignored there.
     */
    private static final int SIGNAL_STOP = 0;
    private static final int SIGNAL_AUDIENCE_JOIN = 1;
    private static final int SIGNAL_REFRESH = 2;
    private static final int SIGNAL_MIC_ACCEPT = 3;
    private static final int SIGNAL_ADMIN_ADD = 4;
    private static final int SIGNAL_ORATOR_ADD = 5;
    private static final int SIGNAL_ORATOR_REMOVE = 6;
    private static final int MESSAGE_TYPE_TEXT = 1;
    private static final int MESSAGE_TYPE_SOUND = 2;
    private static final String TAG = LivePresenter.class.getSimpleName();
    /**
     * Local mute state, flipped by toggleMute and cleared by unmuteSelf.
     */
    private boolean isSelfMuted;
    /**
     * True only from startHosting until stopHosting or watchStream; onKeyReceived, closeOrLeave,
     * toggleMute, the sound methods, roleCode and applyStreamModel all branch on it to tell the
     * host apart from everyone else.
     */
    private boolean isLive;
    /**
     * Starts true and is updated by onConnectionChanged; isRecording refuses IM sends while it is
     * false, and only a false-to-true change triggers re-entry.
     */
    private boolean isConnected = true;
    /**
     * Set by closeOrLeave when the host closes and cleared by startPolling; while set,
     * sendHeartbeat writes nothing and showGift shows nothing.
     */
    private boolean isClosing;
    /**
     * Maps a sound code to the id SoundPool returned: code 2 holds the gift sound loaded in the
     * constructor, and SOUND_KNOCK holds the knock sound loaded when a hosting key arrives.
     */
    private Map<Integer, Integer> soundIds;
    private LiveRoomContract.LiveRoomView roomView;
    private int streamingId;
    /**
     * Seq of the last stream update applied to the view; onStreamUpdate skips anything at or below
     * it before any work is scheduled.
     */
    private long lastStreamSeq;
    /**
     * The highest stream seq built so far. Read and written only inside buildStreamModel.
     */
    private long lastBuiltSeq;
    /**
     * Current mic holders and non-mic members; applyLiveInfo refills them in place, while
     * buildStreamModel may swap in the lists carried by a stream update, so they can be the same
     * objects the IM model handed over.
     */
    private List<Audience> orators;
    /**
     * User ids with manager rights besides the anchor; isAdmin reads it, and addAdmin, removeAdmin
     * and setManager edit it.
     */
    private HashSet<Integer> managerIds;
    private List<Audience> members;
    /**
     * Stays null when the live info has no anchor; isOrator and isAdmin then have no anchor to
     * match, and attachView skips the audience list and autoLeaveMic.
     */
    private Audience anchorAudience;
    private int anchorId;
    /**
     * Placeholder with id -1 placed between the orators and the members in every audience list
     * given to the chat view.
     */
    private Audience emptyAudience;
    /**
     * Online count from the last applied update; buildStreamModel reads it to decide whether a new
     * entrance plays the knock.
     */
    private int listenerCount;
    private AgoraChannelController imClient;
    /**
     * The three IM models stay null when the messenger was not logged in at construction, so
     * attachView and detachView skip them.
     */
    private ValueModel<LiveStream> liveStreamModel;
    private ValueModel<LiveSignal> liveSignalModel;
    private ValueModel<CustomMessage> customMessageModel;
    /**
     * Listener references kept so detachView can unsubscribe the exact instances that attachView
     * subscribed.
     */
    private ValueChangedListener<LiveStream> streamListener;
    private ValueChangedListener<LiveSignal> signalListener;
    private ValueChangedListener<CustomMessage> messageListener;
    private LiveView chatView;
    private PlanetLiveInfo planetLiveInfo;
    private User currentUser;
    /**
     * Created only after enterStreaming succeeds; detachView stops it and clears it.
     */
    private LiveOnlineHeartbeat heartbeat;
    /**
     * Mic-panel callback set by attachMicView; it receives refreshUserState, mute, follow and
     * mic-invite results.
     */
    private LiveErrorCallback errorCallback;
    /**
     * Interval subscription started by startPolling; stopPolling cancels it.
     */
    private Subscription pollSubscription;
    private SoundPool soundPool;
    /**
     * Bound to the main looper so resetLive and sendStreamTalking are queued as a later
     * main-thread task.
     */
    private Handler mainHandler;
    /**
     * Replaced on every attachView, with the previous lock released first, and released in
     * detachView.
     */
    private WakeLock wakeLock;
    /**
     * Time of the last network toast shown by isRecording, used to rate-limit it.
     */
    private long lastNetworkToastTime;

    /**
     * Fills the role collections before anything reads them, builds the anchor entry when the info
     * has anchor data, fetches the IM models only when logged in, and creates a two-stream
     * SoundPool on the voice-call audio stream.
     */
    public LivePresenter(LiveRoomContract.LiveRoomView roomView, int streamId, PlanetLiveInfo liveInfo) {
        this.soundIds = new HashMap<>();
        this.planetLiveInfo = liveInfo;
        this.roomView = roomView;
        this.streamingId = streamId;
        this.orators = new ArrayList<>();
        this.managerIds = new HashSet<>();
        this.members = new ArrayList<>();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.currentUser = UserCache.getInstance().getUser();
        // The three collections must already exist here, because applyLiveInfo clears them before
        // filling them.
        applyLiveInfo(liveInfo);
        this.emptyAudience = new Audience(-1, null, null, -1);

        if (planetLiveInfo != null) {
            User anchorInfo = planetLiveInfo.getAnchorInfo();
            if (anchorInfo != null) {
                this.anchorId = anchorInfo.getId();
                // The anchor's id is also stored in anchorId, which stays 0 when there is no
                // anchor info; autoLeaveMic treats 0 as unknown and does nothing.
                this.anchorAudience = new Audience(anchorId, anchorInfo.getName(), anchorInfo.getAvatarURL(), anchorInfo.Gender);
            }
        }

        this.imClient = AgoraChannelController.create();
        if (isCameraOn()) {
            // All three models are keyed by this stream id; detachView frees them again through
            // clearLiveVM.
            this.liveSignalModel = ActorSDKMessenger.messenger().getLiveSignal(streamId);
            this.liveStreamModel = ActorSDKMessenger.messenger().getLiveStreaming(streamId);
            this.customMessageModel = ActorSDKMessenger.messenger().getLiveWeakMessage(streamId);
        }
        this.soundPool = new SoundPool(2, AudioManager.STREAM_VOICE_CALL, 0);
        // The gift sound is stored under code 2, the key playGiftSound looks up.
        loadSound(2, R.raw.gift_received);
    }

    /**
     * Replaces orators, managers and members from a server snapshot: mic connections become
     * orators, managers contribute only their ids, and null or empty lists leave that collection
     * empty. A null info changes nothing. The method is synchronized so isOrator and
     * pushAudienceList never see a collection half filled.
     */
    private synchronized void applyLiveInfo(PlanetLiveInfo liveInfo) {
        if (liveInfo != null) {
            this.orators.clear();
            this.managerIds.clear();
            this.members.clear();

            List<User> micConn = liveInfo.getMicConn();
            if (micConn != null && !micConn.isEmpty()) {
                for (User user : micConn) {
                    orators.add(toAudience(user));
                }
            }

            List<User> manager = liveInfo.getManager();
            if (manager != null && !manager.isEmpty()) {
                for (User user : manager) {
                    managerIds.add(user.getId());
                }
            }

            List<User> membersList = liveInfo.getMembers();
            if (membersList != null && !membersList.isEmpty()) {
                for (User user : membersList) {
                    members.add(toAudience(user));
                }
            }
        }
    }

    //region connect
    @Override
    public void startHosting() {
        // isLive must be set before the key request, because onKeyReceived reads it to choose
        // startCall over joinCall.
        this.isLive = true;
        this.imClient.requestChannelKey(String.valueOf(this.streamingId), this);
    }

    @Override
    public void stopHosting() {
        // Requests a new key with isLive false, so the key callback joins the channel as a speaker
        // (identity controls 2) instead of pushing the stream.
        this.isLive = false;
        this.imClient.requestChannelKey(String.valueOf(this.streamingId), this);
    }

    @Override
    public void watchStream() {
        // Falls back to listen-only mode: leaves the RTC channel, then plays the RTMP URL from
        // planetLiveInfo, which must be non-null here, and shows identity controls 3.
        this.isLive = false;
        this.imClient.leaveChannel();
        this.imClient.playUrl(planetLiveInfo.getRtmpPlayURL());
        if (this.chatView != null) {
            this.chatView.showIdentityControls(3);
        }
    }
    //endregion

    //region close or leave
    @Override
    public void closeLive(final boolean shouldClose) {
        // Both the success and the error path end in finishLive, so the room closes even when the
        // close request fails.
        ApiClient.getService().closeLive(new LiveWithIdRequest(this.streamingId))
                .compose(RxSchedulers.<PlanetLiveResponse>ioMainTransformer())
                .subscribe(response -> onCloseLiveSuccess(shouldClose, response),
                        new SafeErrorAction(throwable -> onCloseLiveError(shouldClose, throwable)));
    }

    /**
     * The live info is refreshed only on a successful response, but finishLive runs for any
     * response while roomView is set.
     */
    private void onCloseLiveSuccess(boolean shouldClose, PlanetLiveResponse response) {
        if (this.roomView != null) {
            if (response != null && response.isSuccessful()) {
                this.roomView.updateLiveInfo(response.getPlanetLive());
            }
            this.roomView.finishLive(shouldClose);
            AppLogger.logVerbose("live", "close live success");
        }
    }

    private void onCloseLiveError(boolean shouldClose, Throwable throwable) {
        throwable.printStackTrace();
        if (this.roomView != null) {
            this.roomView.finishLive(shouldClose);
        }
    }

    @Override
    public void leaveLive(final boolean shouldClose) {
        // Leaves as the current user with the third argument true; kickUser sends the same request
        // for another user with false.
        ApiClient.getService().leaveLive(new LeaveLiveRequest(this.streamingId, this.currentUser.Id, true))
                .compose(RxSchedulers.<PlanetLiveResponse>ioMainTransformer())
                .subscribe(response -> onLeaveLiveSuccess(shouldClose, response),
                        new SafeErrorAction(throwable -> onLeaveLiveError(shouldClose, throwable)));
    }

    /**
     * The response content is not checked; any delivered response finishes the room.
     */
    private void onLeaveLiveSuccess(boolean shouldClose, PlanetLiveResponse response) {
        if (this.roomView != null) {
            this.roomView.finishLive(shouldClose);
            AppLogger.logVerbose("live", "leave live success");
        }
    }

    /**
     * A failed leave still finishes the room, so the user is never kept inside because of a
     * network error.
     */
    void onLeaveLiveError(boolean shouldClose, Throwable throwable) {
        // ignore error
        if (this.roomView != null) {
            this.roomView.finishLive(shouldClose);
        }
    }

    @Override
    public void kickUser(final int userId) {
        // The server removes the user first, and only a successful response sends the IM kick
        // signal to that user.
        ApiClient.getService().leaveLive(new LeaveLiveRequest(this.streamingId, userId, false))
                .compose(RxSchedulers.<PlanetLiveResponse>ioMainTransformer())
                .subscribe(response -> onKickUserSuccess(userId, response),
                        new SafeErrorAction(throwable -> onNetworkError(throwable)));
    }

    final void onKickUserSuccess(int userId, PlanetLiveResponse response) {
        if (response != null && response.isSuccessful()) {
            kickOutStreaming(userId);
            AppLogger.logVerbose("live", "leave live success");
        }
    }

    /**
     * Shared error handler for kicks: logs the stack trace and shows a fixed toast.
     */
    void onNetworkError(Throwable throwable) {
        throwable.printStackTrace();
        if (this.roomView != null) {
            this.roomView.showToast("网络异常，请重试！");
        }
    }
    //endregion

    //region mic
    @Override
    public void joinMic(final int userId) {
        // The request always carries the caller's own uid; the userId argument only decides, after
        // success, whether an accepted result signal goes to that user.
        ApiClient.getService().joinMicrophone(new LiveMicRequest(this.streamingId, ActorSDKMessenger.myUid()))
                .compose(RxSchedulers.<PlanetLiveResponse>ioMainTransformer())
                .subscribe(response -> onJoinMicResponse(userId, response),
                        new SafeErrorAction(throwable -> onJoinMicError(throwable)));
    }

    /**
     * A special error wins over success and goes to showSpecialError. On success playback stops
     * and stopHosting requests a key with isLive false, so the key callback joins the RTC channel
     * as a speaker. Any other failure shows the server message.
     */
    final void onJoinMicResponse(int userId, PlanetLiveResponse response) {
        if (response != null) {
            SpecialError specialError = response.getSpecialError();
            if (specialError != null) {
                if (this.roomView != null) {
                    this.roomView.showSpecialError(specialError);
                }
            } else if (response.isSuccessful()) {
                this.imClient.stopPlayback();
                stopHosting();
                if (userId != ActorSDKMessenger.myUid()) {
                    setOratorResult(true, userId);
                }
            } else if (this.roomView != null) {
                this.roomView.showToast(response.Message);
            }
        }
    }

    void onJoinMicError(Throwable throwable) {
        throwable.printStackTrace();
        if (this.roomView != null) {
            this.roomView.showToast("上麦失败");
        }
    }

    @Override
    public void leaveMic(final int userId) {
        // Takes userId off the mic on the server; on success the caller handles itself through
        // takeMic, and anyone else gets a dismiss-orator signal.
        ApiClient.getService().leaveMicrophone(new LiveMicRequest(this.streamingId, userId))
                .compose(RxSchedulers.<PlanetLiveResponse>ioMainTransformer())
                .subscribe(response -> onLeaveMicResponse(userId, response),
                        new SafeErrorAction(throwable -> onLeaveMicError(throwable)));
    }

    void onLeaveMicResponse(int userId, PlanetLiveResponse response) {
        if (response != null) {
            if (response.isSuccessful()) {
                if (userId == ActorSDKMessenger.myUid()) {
                    takeMic();
                } else {
                    dismissOrator(userId);
                }
            } else if (this.roomView != null) {
                this.roomView.showToast(response.Message);
            }
        }
    }

    private void onLeaveMicError(Throwable throwable) {
        throwable.printStackTrace();
        if (this.roomView != null) {
            this.roomView.showToast("下麦失败");
        }
    }

    @Override
    public void autoLeaveMic() {
        // Only for a known anchor (anchorId not 0) and a current user who is not the anchor but is
        // still listed as an orator, for example after re-entering a room left while on the mic;
        // the server request is followed by leaving the RTC channel.
        if (this.currentUser != null && this.anchorId != 0 && this.currentUser.Id != this.anchorId) {
            if (isOrator(this.currentUser.Id)) {
                ApiClient.getService().leaveMicrophone(new LiveMicRequest(this.streamingId, this.currentUser.Id))
                        .compose(RxSchedulers.<PlanetLiveResponse>ioMainTransformer())
                        .subscribe(response -> onAutoLeaveMicResponse(response),
                                new SafeErrorAction(Throwable::printStackTrace));
            }
        }
    }

    /**
     * The response content is ignored; any delivered response leaves the RTC channel.
     */
    void onAutoLeaveMicResponse(PlanetLiveResponse response) {
        AppLogger.logVerbose(TAG, "leaveMicrophoneWhenStart");
        if (this.imClient != null) {
            this.imClient.leaveChannel();
        }
    }

    @Override
    public void stopStreaming() {
        // Leaves the RTC channel, stops playback and, when hosting, the pushed stream.
        this.imClient.stop();
    }

    @Override
    public void startRecording(String filePath) {
        this.imClient.startRecording(filePath);
    }

    @Override
    public void stopRecording() {
        this.imClient.stopRecording();
    }

    @Override
    public void takeMic() {
        addSelfToMic();
        watchStream();
    }

    @Override
    public void applyMic(int userId) {
        // The server checks the invitation first; only a successful, error-free response sends the
        // orator invitation signal through makeOrator.
        ApiClient.getService().applyMicrophone(new LiveMicRequest(this.streamingId, userId))
                .compose(RxSchedulers.<ServerResponse>ioMainTransformer())
                .subscribe(response -> onInviteMicResponse(userId, response),
                        new SafeErrorAction(throwable -> onInviteMicError(throwable)));
    }

    /**
     * A special error goes to showMicSpecialError, which is a different view method from the one
     * the other handlers use.
     */
    void onInviteMicResponse(int userId, ServerResponse response) {
        if (response != null) {
            SpecialError specialError = response.getSpecialError();
            if (specialError != null) {
                if (this.roomView != null) {
                    this.roomView.showMicSpecialError(specialError);
                }
            } else if (response.isSuccessful()) {
                makeOrator(userId);
            } else if (this.roomView != null) {
                this.roomView.showToast(response.Message);
            }
        }
    }

    private void onInviteMicError(Throwable throwable) {
        throwable.printStackTrace();
        if (this.roomView != null) {
            this.roomView.showToast("邀请上麦失败");
        }
    }

    @Override
    public boolean onMicClick(int userId) {
        // Returns true when the user was not an orator. For example, tapping yourself while off
        // the mic opens your profile, sends no request, and still returns true.
        boolean isOrator = isOrator(userId);
        if (isOrator) {
            leaveMic(userId);
        } else if (userId == ActorSDKMessenger.myUid()) {
            notifyUserProfile(userId);
        } else {
            applyMic(userId);
        }
        return !isOrator;
    }

    private void notifyUserProfile(int userId) {
        if (this.roomView != null) {
            this.roomView.onSelfMicClick(userId);
        }
    }
    //endregion

    //region live control
    @Override
    public void refreshLiveInfo() {
        // onLiveInfoRefreshed runs after success, failure and error alike, so the view can always
        // end its loading state.
        ApiClient.getService().requestLiveInfo(this.streamingId)
                .compose(RxSchedulers.<PlanetLiveResponse>ioMainTransformer())
                .subscribe(response -> onRefreshResponse(response),
                        new SafeErrorAction(throwable -> onRefreshError(throwable)));
    }

    void onRefreshResponse(PlanetLiveResponse response) {
        if (this.roomView != null) {
            if (response != null && response.isSuccessful()) {
                this.roomView.updateLiveInfo(response.getPlanetLive());
            }
            this.roomView.onLiveInfoRefreshed();
        }
    }

    void onRefreshError(Throwable throwable) {
        throwable.printStackTrace();
        if (this.roomView != null) {
            this.roomView.onLiveInfoRefreshed();
        }
    }

    @Override
    public boolean onMicRequestAllowed(int userId) {
        // Toggles manager rights: an admin is cancelled, which includes the caller if the caller
        // is an admin, another user is promoted, and the caller who is not an admin gets true with
        // no request. The return value is true when the user was not an admin beforehand.
        boolean isAdmin = isAdmin(userId);
        if (isAdmin) {
            cancelAdminRole(userId);
        } else if (userId != ActorSDKMessenger.myUid()) {
            setAdminRole(userId);
        } else {
            return true;
        }
        return !isAdmin;
    }

    @Override
    public synchronized boolean isOrator(int uid) {
        // The anchor always counts as an orator. The method is synchronized, so the scan never
        // overlaps the synchronized methods that change orators.
        if (this.anchorAudience != null && this.anchorAudience.getId() == uid) {
            return true;
        }
        if (this.orators != null && !this.orators.isEmpty()) {
            for (Audience audience : this.orators) {
                if (audience.getId() == uid) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean isAdmin(int uid) {
        // The anchor or any id in managerIds counts as an admin; unlike isOrator this method is
        // not synchronized.
        return (this.anchorAudience != null && this.anchorAudience.getId() == uid)
                || (this.managerIds != null && this.managerIds.contains(uid));
    }

    @Override
    public void connectIm() {
        this.imClient.connect();
    }

    @Override
    public void endLive() {
        closeOrLeave(false);
    }

    @Override
    public void closeOrLeave(boolean shouldClose) {
        // The host marks closing before stopping the poll, which also clears the saved crash info,
        // then asks the server to close the live. Every other role only leaves.
        if (this.isLive) {
            this.isClosing = true;
            stopPolling();
            closeLive(shouldClose);
        } else {
            leaveLive(shouldClose);
        }
    }
    //endregion

    //region attach
    @Override
    public void attachView(LiveView chatView) {
        // Everything runs inside one try, so a failure at any step skips the remaining setup and
        // is only logged. EventBus throws when the same object registers twice, so each call must
        // be paired with detachView.
        try {
            MyApplication instance = MyApplication.getInstance();
            instance.startService(new Intent(instance, LiveService.class));
            instance.mIsLiving = true;

            EventBus.getDefault().register(this);

            if (this.wakeLock != null) {
                this.wakeLock.releaseLock();
            }
            // The previous lock is released above before this one replaces it, so repeated
            // attaches do not leave a lock held.
            this.wakeLock = im.actor.runtime.Runtime.makeWakeLock();

            if (isCameraOn()) {
                try {
                    // Registers this presenter as a connection-state listener; changes arrive in
                    // onChanged and then onConnectionChanged.
                    ActorSDKMessenger.messenger().getGlobalState().getIsConnected().subscribe(this);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            if (this.liveStreamModel != null) {
                this.streamListener = (val, valueModel) -> onStreamUpdate(val, valueModel);
                this.liveStreamModel.subscribe(this.streamListener, false);
            }
            if (this.liveSignalModel != null) {
                this.signalListener = (val, valueModel) -> onLiveSignal(val, valueModel);
                this.liveSignalModel.subscribe(this.signalListener, false);
            }
            if (this.customMessageModel != null) {
                this.messageListener = (val, valueModel) -> onCustomMessage(val, valueModel);
                this.customMessageModel.subscribe(this.messageListener, false);
            }

            // chatView is set only after the model subscriptions, and applyStreamModel consumes
            // updates without showing them while chatView is null. planetLiveInfo and its
            // top-three list must be non-null here, or the catch ends the attach.
            this.chatView = chatView;
            if (this.chatView != null) {
                List<Integer> topThreeIds = new ArrayList<>();
                for (User user : this.planetLiveInfo.getTopThree()) {
                    topThreeIds.add(user.getId());
                }
                this.chatView.showTopThree(topThreeIds);
                String systemNotice = this.planetLiveInfo.getSystemNotice();
                if (systemNotice != null) {
                    List<LiveMessage> messages = new ArrayList<>();
                    messages.add(new LiveMessage(systemNotice));
                    this.chatView.appendMessages(messages, false);
                }
            }
            // The audience list and the automatic mic leave need a known anchor; without one
            // neither runs.
            if (this.anchorAudience != null) {
                pushAudienceList();
                autoLeaveMic();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void detachView() {
        // Teardown in a fixed order: drop the mic callback, release the wake lock and the
        // SoundPool, stop polling, empty the role collections, stop the heartbeat, send the exit
        // signal, unsubscribe the models, free the IM view models, and finally unregister from
        // EventBus and stop the service. After this soundPool is null, so loadSound and playSound
        // do nothing.
        try {
            // Passing the current callback always matches itself, so this clears errorCallback
            // whenever one is set.
            detachMicView(this.errorCallback);
            if (this.wakeLock != null) {
                this.wakeLock.releaseLock();
            }
            if (this.soundPool != null) {
                this.soundPool.release();
                this.soundPool = null;
            }

            stopPolling();

            // orators and members are cleared under the same lock as their other writers;
            // managerIds is cleared outside it.
            synchronized (this) {
                if (this.orators != null) {
                    this.orators.clear();
                }
                if (this.members != null) {
                    this.members.clear();
                }
            }
            if (this.managerIds != null) {
                this.managerIds.clear();
            }
            this.chatView = null;
            if (this.heartbeat != null) {
                this.heartbeat.stopHeartbeat();
                this.heartbeat = null;
            }
            // Sent only when isRecording passes, and before the models are unsubscribed.
            exitStreaming();
            if (this.liveStreamModel != null && this.streamListener != null) {
                this.liveStreamModel.unsubscribe(this.streamListener);
            }
            if (this.liveSignalModel != null && this.signalListener != null) {
                this.liveSignalModel.unsubscribe(this.signalListener);
            }
            if (this.customMessageModel != null && this.messageListener != null) {
                this.customMessageModel.unsubscribe(this.messageListener);
            }
            if (isCameraOn()) {
                try {
                    // clearLiveVM is called before the connection listener is removed, and both
                    // run only while logged in, inside their own catch.
                    ActorSDKMessenger.messenger().clearLiveVM(this.streamingId);
                    ActorSDKMessenger.messenger().getGlobalState().getIsConnected().unsubscribe(this);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            EventBus.getDefault().unregister(this);
            MyApplication instance = MyApplication.getInstance();
            instance.mIsLiving = false;
            instance.stopService(new Intent(instance, LiveService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion

    //region error event
    @Subscribe
    public void onLiveErrorHandler(LiveStreamingErrorEvent errorEvent) {
        // EventBus handler for streaming errors: shows the error text when there is any, then ends
        // the live the same way as endLive, closing for a host and leaving otherwise.
        if (errorEvent != null) {
            try {
                String error = errorEvent.getError();
                if (!TextUtils.isEmpty(error) && this.roomView != null) {
                    this.roomView.showToast(error);
                }
                endLive();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    //endregion

    //region audience
    private synchronized void pushAudienceList() {
        // The list is ordered anchor, orators, placeholder, members, and copies of the collections
        // are passed so later edits do not change what the view holds. It is always shown with
        // slice index 1.
        if (this.chatView != null) {
            List<Audience> userList = new ArrayList<>();
            userList.add(this.anchorAudience);
            if (this.orators != null && !this.orators.isEmpty()) {
                userList.addAll(new ArrayList<>(this.orators));
            }
            userList.add(this.emptyAudience);
            if (this.members != null && !this.members.isEmpty()) {
                userList.addAll(new ArrayList<>(this.members));
            }
            this.chatView.showAudience(1, userList);
        }
    }
    //endregion

    //region comment
    @Override
    public void sendComment(String comment) {
        // Your own comment is shown only after the server accepts it; buildStreamModel drops your
        // comments from the stream so they are not shown twice.
        ApiClient.getService().liveComment(new LiveCommentRequest(this.streamingId, comment))
                .compose(RxSchedulers.<PlanetLiveResponse>ioMainTransformer())
                .subscribe(response -> onCommentResponse(comment, response),
                        new SafeErrorAction(throwable -> onCommentError(throwable)));
    }

    void onCommentResponse(String comment, PlanetLiveResponse response) {
        if (response != null) {
            if (response.isSuccessful()) {
                if (this.chatView != null) {
                    List<LiveMessage> messageList = new ArrayList<>();
                    messageList.add(new LiveMessage(new AudienceComment(currentAudience(), comment)));
                    this.chatView.appendMessages(messageList, true);
                }
            } else if (this.roomView != null) {
                // Error codes 2 and 3 each get their own fixed toast; every other failure goes to
                // onCommentFailed.
                switch (response.ErrorCode) {
                    case 2:
                        this.roomView.showToast("你已被禁言");
                        break;
                    case 3:
                        this.roomView.showToast("你已被拉黑");
                        break;
                    default:
                        this.roomView.onCommentFailed();
                        break;
                }
            }
        }
    }

    private void onCommentError(Throwable throwable) {
        if (this.roomView != null) {
            this.roomView.onCommentFailed();
        }
        throwable.printStackTrace();
    }
    //endregion

    //region subscription
    void onCustomMessage(CustomMessage customMessage, Value<CustomMessage> value) {
        // Only text messages for this stream with a non-empty payload reach the chat; every other
        // type falls through to the empty default.
        if (customMessage != null && customMessage.getId() == this.streamingId) {
            int type = customMessage.getType();
            String payload = customMessage.getPayload();
            switch (type) {
                case MESSAGE_TYPE_TEXT:
                    if (!TextUtils.isEmpty(payload)) {
                        if (this.chatView != null) {
                            List<LiveMessage> messageList = new ArrayList<>();
                            messageList.add(new LiveMessage(payload));
                            this.chatView.appendMessages(messageList, true);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    void onLiveSignal(LiveSignal liveSignal, Value<LiveSignal> value) {
        // The signal is dereferenced before any check, so it must be non-null. Each type maps to
        // one action: stop leaves the live and tells the view, refresh moves the caller back to
        // listening, audience-join shows a mic invitation, mic-accept reports an orator result,
        // admin-add gives the caller manager rights and reports it, orator-remove takes those
        // rights away, and orator-add does nothing.
        if (liveSignal.getStreamingId() == this.streamingId) {
            int signalType = liveSignal.getSignalType();
            Audience audience = liveSignal.getAudience();
            switch (signalType) {
                case SIGNAL_STOP:
                    leaveLive(false);
                    if (this.roomView != null) {
                        this.roomView.onLiveStopped();
                    }
                    break;
                case SIGNAL_REFRESH:
                    takeMic();
                    break;
                case SIGNAL_AUDIENCE_JOIN:
                    notifyUserJoin(audience);
                    break;
                case SIGNAL_MIC_ACCEPT:
                    notifyAdminChanged(audience, liveSignal.isAccept());
                    break;
                case SIGNAL_ADMIN_ADD:
                    addAdmin(ActorSDKMessenger.myUid());
                    notifyUserLeave(audience);
                    break;
                case SIGNAL_ORATOR_ADD:
                    break;
                case SIGNAL_ORATOR_REMOVE:
                    removeAdmin(ActorSDKMessenger.myUid());
                    break;
            }
        }
    }

    /**
     * Takes an Integer so the set's remove(Object) is called with the boxed id; refreshUserState
     * runs only when the removed id is the caller's own.
     */
    private void removeAdmin(Integer uid) {
        if (this.managerIds != null) {
            this.managerIds.remove(uid);
            if (uid == ActorSDKMessenger.myUid() && this.errorCallback != null) {
                this.errorCallback.refreshUserState();
            }
        }
    }

    private void addAdmin(int uid) {
        if (this.managerIds != null) {
            this.managerIds.add(uid);
            if (uid == ActorSDKMessenger.myUid() && this.errorCallback != null) {
                this.errorCallback.refreshUserState();
            }
        }
    }

    /**
     * A signal without an audience still shows the invitation, with uid 0 and an empty name.
     */
    private void notifyUserJoin(Audience audience) {
        int uid = 0;
        String nickname = null;
        if (audience != null) {
            uid = audience.getId();
            nickname = audience.getName();
        }
        if (this.roomView != null) {
            this.roomView.showMicInvitation(uid, nickname == null ? "" : nickname);
        }
    }

    /**
     * Shows the made-admin prompt; a missing audience gives uid 0 and an empty name.
     */
    private void notifyUserLeave(Audience audience) {
        int uid = 0;
        String nickname = null;
        if (audience != null) {
            uid = audience.getId();
            nickname = audience.getName();
        }
        if (this.roomView != null) {
            this.roomView.onMadeAdmin(uid, nickname == null ? "" : nickname);
        }
    }

    /**
     * Turns a mic-accept signal into onOratorResult, with an empty name when the signal has no
     * audience.
     */
    private void notifyAdminChanged(Audience audience, boolean accepted) {
        String nickname = null;
        if (audience != null) {
            nickname = audience.getName();
        }
        if (this.roomView != null) {
            this.roomView.onOratorResult(accepted, nickname == null ? "" : nickname);
        }
    }

    /**
     * The filter runs against the applied seq, so two fast updates can both pass it. For example,
     * with seq 5 applied and updates 6 and 7 arriving, if 7 is built first, 6 is then dropped in
     * buildStreamModel, and applyStreamModel checks again.
     */
    void onStreamUpdate(LiveStream liveStream, Value<LiveStream> value) {
        if (liveStream.getStreamingId() == this.streamingId && liveStream.getSeq() > this.lastStreamSeq) {
            Observable.<LiveStreamModel>create(subscriber -> buildStreamModel(liveStream, subscriber))
                    .compose(RxSchedulers.<LiveStreamModel>ioMainTransformer())
                    .subscribe(model -> applyStreamModel(model), Throwable::printStackTrace);
        }
    }

    /**
     * Synchronized on the presenter, so builds never overlap each other or the synchronized
     * methods that change orators and members. Both lists may be replaced here by reference.
     */
    synchronized void buildStreamModel(LiveStream liveStream, Subscriber subscriber) {
        // Builds run one at a time, and an update not newer than the last one built is dropped.
        if (liveStream.getSeq() <= this.lastBuiltSeq) {
            subscriber.onCompleted();
            return;
        }
        this.lastBuiltSeq = liveStream.getSeq();
        try {
            LiveStreamModel streamModel = new LiveStreamModel(liveStream.getSeq());

            // Without a current user uid stays 0, so the self-filters below only drop entries
            // whose id is 0.
            int uid = 0;
            User user = this.currentUser;
            if (user != null) {
                uid = user.getId();
            }
            // Coins are divided by 100 with integer division and set only when the result is
            // positive. For example, 250 gives 2, while 99 gives 0 and leaves soutCoin null.
            Long coin = liveStream.getSoutcoin();
            if (coin != null) {
                if (coin <= 0) {
                    coin = 0L;
                } else {
                    coin = coin / 100;
                }
                if (coin > 0) {
                    streamModel.soutCoin = coin;
                }
            }

            // Chat lines are collected in a fixed order: comments, entrances, system info, then
            // followers.
            List<LiveMessage> messages = new ArrayList<>();
            List<AudienceComment> commentList = liveStream.getComments();
            if (commentList != null && !commentList.isEmpty()) {
                for (AudienceComment comment : commentList) {
                    Audience audience = comment.getAudience();
                    // Your own comments are skipped because onCommentResponse already showed them.
                    if (audience != null && audience.getId() == uid)
                        continue;
                    messages.add(new LiveMessage(comment));
                }
            }
            List<AudienceEntrance> entranceList = liveStream.getEntrances();
            if (entranceList != null && !entranceList.isEmpty()) {
                Iterator<AudienceEntrance> iterator = entranceList.iterator();
                while (iterator.hasNext()) {
                    AudienceEntrance entrance = iterator.next();
                    if (entrance != null) {
                        // Own entrance is dropped here because enterStreaming shows it locally on
                        // success. This removes from the list returned by getEntrances(), and
                        // entrances is only set if something is left.
                        if (entrance.getAudience() != null && uid == entrance.getAudience().getId()) {
                            iterator.remove();
                        } else {
                            messages.add(new LiveMessage(entrance));
                        }
                    }
                }
                // The knock is requested only while the last applied online count is 5 or less.
                // For example, 5 listeners plays it and 6 does not; the flag is set even for a
                // non-host, and playKnockSound later ignores it.
                if (!entranceList.isEmpty()) {
                    if (this.listenerCount <= 5) {
                        streamModel.playKnock = true;
                    }
                    streamModel.entrances = entranceList;
                }
            }
            // listenerShips is copied even when it is zero; applyStreamModel then stores it as the
            // new listenerCount.
            Integer listenerShips = liveStream.getListenerShips();
            if (listenerShips != null) {
                streamModel.listenerShips = listenerShips;
            }
            List<SystemInfo> systemInfoList = liveStream.getSystemInfo();
            if (systemInfoList != null) {
                for (SystemInfo systemInfo : systemInfoList) {
                    messages.add(new LiveMessage(systemInfo));
                }
            }
            // Your own follow is removed from the stream's list because onFollowLiveUserResponse
            // shows it locally; followers is set only if others remain.
            List<Audience> followerList = liveStream.getFollowers();
            if (followerList != null && !followerList.isEmpty()) {
                Iterator<Audience> iterator = followerList.iterator();
                while (iterator.hasNext()) {
                    Audience audience = iterator.next();
                    if (audience != null) {
                        if (audience.getId() == uid) {
                            iterator.remove();
                        } else {
                            messages.add(new LiveMessage(audience));
                        }
                    }
                }
                if (!followerList.isEmpty()) {
                    streamModel.followers = followerList;
                }
            }
            if (!messages.isEmpty()) {
                streamModel.messageList = messages;
            }
            // Every ripple is dereferenced, so the list must hold no nulls; your own ripples are
            // removed and the rest are kept only if any remain.
            List<Ripple> rippleList = liveStream.getRipples();
            if (rippleList != null && !rippleList.isEmpty()) {
                Iterator<Ripple> iterator = rippleList.iterator();
                while (iterator.hasNext()) {
                    Ripple ripple = iterator.next();
                    if (ripple.getUserId() == uid) {
                        iterator.remove();
                    }
                }
                if (!rippleList.isEmpty()) {
                    streamModel.ripples = rippleList;
                }
            }
            // Rebuilt only when the update carries orators or box audiences; the side that is
            // missing falls back to the stored list.
            List<Audience> userList = new ArrayList<>();
            List<Audience> streamOrators = liveStream.getOrators();
            List<Audience> boxAudiences = liveStream.getBoxAudiences();
            if (streamOrators != null || boxAudiences != null) {
                int anchorIndex;
                if (streamOrators != null) {
                    userList.addAll(streamOrators);
                    this.orators = streamOrators;
                    // New orators in an update set roleChange, so applyStreamModel calls
                    // refreshUserState even when your own role did not change.
                    streamModel.roleChange = true;
                } else if (this.orators != null && !this.orators.isEmpty()) {
                    userList.addAll(this.orators);
                }

                // anchorIndex is where the placeholder goes once the anchor sits at index 0. For
                // example, 2 orators and 4 members give index 3 and the list anchor, o1, o2,
                // empty, m1 to m4; no orators gives anchor, empty, then the members.
                int oratorSize = userList.size();
                if (oratorSize > 0) {
                    oratorSize += 1;
                    anchorIndex = oratorSize;
                } else {
                    anchorIndex = 1;
                }

                if (boxAudiences != null) {
                    userList.addAll(boxAudiences);
                    this.members = boxAudiences;
                } else if (this.members != null && !this.members.isEmpty()) {
                    userList.addAll(this.members);
                }

                userList.add(0, this.anchorAudience);

                // With no orators and no members the list holds only the anchor, so index 1 equals
                // the size and the placeholder is appended instead of inserted.
                if (anchorIndex < userList.size()) {
                    userList.add(anchorIndex, this.emptyAudience);
                } else {
                    userList.add(emptyAudience);
                }
                streamModel.sliceIndex = anchorIndex;
                streamModel.userList = userList;
            }
            // Gifts you sent are removed because showGift shows them locally; null gifts are
            // skipped, and the list is kept only if anything remains.
            List<LiveGift> giftList = liveStream.getGiftsList();
            if (giftList != null) {
                Iterator<LiveGift> iterator = giftList.iterator();
                while (iterator.hasNext()) {
                    LiveGift gift = iterator.next();
                    if (gift != null) {
                        Audience donator = gift.getDonator();
                        if (donator != null && donator.getId() == uid) {
                            iterator.remove();
                        }
                    }
                }
                if (!giftList.isEmpty()) {
                    streamModel.giftsList = giftList;
                }
            }
            // Each payload is parsed on its own with a new Gson; a later payload of the same type
            // overwrites an earlier one, and unknown types are ignored. The close flag is set only
            // when the payload reports the live as closed.
            List<String> payloads = liveStream.getPayloads();
            if (payloads != null && !payloads.isEmpty()) {
                for (String json : payloads) {
                    if (!TextUtils.isEmpty(json)) {
                        LivePayload livePayload = new Gson().fromJson(json, LivePayload.class);
                        if (livePayload != null) {
                            switch (livePayload.getUpdateType()) {
                                case LivePayload.TYPE_BACKGROUND:
                                    streamModel.payloadBackground = livePayload.getBackground();
                                    break;
                                case LivePayload.TYPE_DESCRIPTION:
                                    streamModel.payloadDescription = livePayload.getDescription();
                                    break;
                                case LivePayload.TYPE_QUESTION:
                                    streamModel.payloadQuestion = livePayload.getQuestion();
                                    break;
                                case LivePayload.TYPE_LIVE_CLOSE:
                                    if (livePayload.isLiveIsClosed()) {
                                        streamModel.payloadLiveClose = true;
                                    }
                                    break;
                                case LivePayload.TYPE_TOP_THREE:
                                    streamModel.payloadTopThree = livePayload.getTopThree();
                                    break;
                                case LivePayload.TYPE_MIC_MUTE:
                                    streamModel.payloadIsMute = livePayload.isLiveIsMute();
                                    break;
                            }
                        }
                    }
                }
            }
            // A built model is emitted once and the stream completes; any throw during the build
            // becomes onError, which the subscriber only logs.
            subscriber.onNext(streamModel);
            subscriber.onCompleted();
        } catch (Throwable throwable) {
            subscriber.onError(throwable);
        }
    }

    void applyStreamModel(LiveStreamModel model) {
        // The seq advances even when chatView is null, so an update that arrives while detached is
        // treated as consumed. If buildStreamModel fails, the seq is not advanced. A model that is
        // not newer than the last applied one is dropped.
        if (model.seq <= this.lastStreamSeq) {
            return;
        }
        this.lastStreamSeq = model.seq;
        // A null field in the model means the update did not carry that part, so each part is
        // shown only when present.
        if (this.chatView != null) {
            if (model.soutCoin != null) {
                this.chatView.showStarCount(model.soutCoin);
            }
            if (model.playKnock != null && model.playKnock) {
                playKnockSound();
            }
            if (model.entrances != null) {
                this.chatView.showEntrances(model.entrances);
            }
            if (model.listenerShips != null) {
                // The stored count feeds the knock decision of the next build.
                this.listenerCount = model.listenerShips;
                this.chatView.showOnlineCount(model.listenerShips);
            }
            if (model.followers != null) {
                this.chatView.showPagedItems(model.followers, false);
            }
            if (model.messageList != null) {
                this.chatView.appendMessages(model.messageList, false);
            }
            if (model.ripples != null) {
                this.chatView.showRipples(model.ripples);
            }
            if (model.roleChange != null && model.roleChange && this.errorCallback != null) {
                this.errorCallback.refreshUserState();
            }
            if (model.userList != null) {
                this.chatView.showAudience(model.sliceIndex, model.userList);
            }
            if (model.giftsList != null) {
                this.chatView.showPagedItems(model.giftsList, false);
            }
            // A new background is shown only to non-hosts.
            if (model.payloadBackground != null && !this.isLive) {
                this.chatView.showCover(model.payloadBackground);
            }
            if (model.payloadDescription != null) {
                this.chatView.showTitle(model.payloadDescription);
            }
            if (model.payloadQuestion != null) {
                this.chatView.showQuestion(model.payloadQuestion);
            }
            if (model.payloadLiveClose != null && model.payloadLiveClose) {
                // The reset is posted rather than run here, so detachView does not tear down the
                // view while this model is still being applied.
                Runnable runnable = this::resetLive;
                if (this.mainHandler != null) {
                    this.mainHandler.post(runnable);
                } else {
                    runnable.run();
                }
            }
            if (model.payloadTopThree != null) {
                this.chatView.showTopThree(model.payloadTopThree);
            }
            if (model.payloadIsMute != null) {
                this.chatView.setMuted(model.payloadIsMute);
            }
        }
    }

    /**
     * Detaches completely, which clears chatView, the model listeners and the SoundPool, then
     * reconnects IM and asks for fresh live info; nothing here attaches the view again.
     */
    final void resetLive() {
        detachView();
        connectIm();
        refreshLiveInfo();
    }
    //endregion

    //region helper method
    private synchronized void addSelfToMic() {
        // Removes the first entry with the caller's uid from orators, appends the caller to
        // members, and asks the mic panel to refresh its state.
        if (this.orators != null && !this.orators.isEmpty()) {
            Iterator<Audience> iterator = this.orators.iterator();
            while (iterator.hasNext()) {
                Audience audience = iterator.next();
                if (audience != null && audience.getId() == ActorSDKMessenger.myUid()) {
                    iterator.remove();
                    break;
                }
            }
        }
        if (this.members != null) {
            this.members.add(currentAudience());
        }
        if (this.errorCallback != null) {
            this.errorCallback.refreshUserState();
        }
    }
    //endregion

    //region im
    @Override
    public void onKeyReceived(String channelKey) {
        // The host loads the knock sound here, so playKnockSound has nothing to play before the
        // first hosting key. The host also starts polling and pushes to the push URL (identity
        // controls 1); everyone else joins the channel as a speaker (identity controls 2).
        if (this.isLive) {
            loadSound(SOUND_KNOCK, R.raw.live_knock);
            startPolling();
            this.imClient.startCall(channelKey, String.valueOf(this.streamingId),
                    this.planetLiveInfo.getPushStreamURL(), this);
            if (this.chatView != null) {
                this.chatView.showIdentityControls(1);
            }
        } else {
            this.imClient.joinCall(channelKey, String.valueOf(this.streamingId), this);
            if (this.chatView != null) {
                this.chatView.showIdentityControls(2);
            }
        }
    }
    //endregion

    //region poll timer
    @Override
    public void startPolling() {
        // Stopping first keeps a single interval running. The interval fires at once and then
        // every 10 seconds, saving this stream id as crash info until stopPolling clears it.
        stopPolling();
        this.isClosing = false;
        this.pollSubscription = Observable.interval(0, 10, TimeUnit.SECONDS)
                .compose(RxSchedulers.<Long>ioMainTransformer())
                .subscribe(this::sendHeartbeat, Throwable::printStackTrace);
    }

    /**
     * The tick value is unused; the id is not saved while closing.
     */
    void sendHeartbeat(Long aTime) {
        if (!this.isClosing) {
            AppPreferences.getInstance().saveLiveCrashInfo(this.streamingId);
        }
    }

    @Override
    public void stopPolling() {
        // The crash info is cleared even when no poll was running.
        if (this.pollSubscription != null) {
            if (!this.pollSubscription.isUnsubscribed()) {
                this.pollSubscription.unsubscribe();
            }
            this.pollSubscription = null;
        }
        AppPreferences.getInstance().clearLiveCrashInfo();
    }
    //endregion

    //region agora callback
    @Override
    public void onKeyFailed() {
        if (this.roomView != null) {
            this.roomView.onChannelKeyFailed();
        }
    }
    //endregion

    //region toggle mute
    @Override
    public boolean toggleMute() {
        // Flips the local state; the host also reports it to the server and mutes the pushed
        // stream, and local audio is muted for every role. Returns the new state.
        this.isSelfMuted = !this.isSelfMuted;
        if (this.isLive) {
            setMicMute(this.isSelfMuted);
            this.imClient.setStreamMuted(this.isSelfMuted);
        }
        this.imClient.muteLocalAudio(this.isSelfMuted);
        return this.isSelfMuted;
    }

    @Override
    public void unmuteSelf() {
        // Clears only the local mute; unlike toggleMute it sends nothing to the server and leaves
        // the pushed stream muted.
        if (this.isSelfMuted) {
            this.isSelfMuted = false;
            this.imClient.muteLocalAudio(false);
        }
    }
    //endregion

    //region mic
    @Override
    public void setMicMute(boolean muted) {
        // Only the host reports mic state; for other roles the call does nothing.
        if (this.isLive) {
            ApiClient.getService().liveHostMicMute(new LiveMicStatusRequest(this.streamingId, muted))
                    .compose(RxSchedulers.<LivePlanetResponse>ioMainTransformer())
                    .subscribe(LivePresenter::ignoreResponse,
                            new SafeErrorAction(Throwable::printStackTrace));
        }
    }
    //endregion

    //region request
    static void ignoreResponse(LivePlanetResponse livePlanetResponse) {
        // ignore live api response
    }

    @Override
    public void muteUser(final boolean muted, final int uid) {
        // The action string is chosen from the flag and sent as the first argument of the mute
        // request.
        String action = muted ? "mute" : "unmute";
        ApiClient.getService().muteLiveUser(action, new LiveMicRequest(this.streamingId, uid))
                .compose(RxSchedulers.<ServerResponse>ioMainTransformer())
                .subscribe(response -> onMuteResponse(muted, response),
                        new SafeErrorAction(throwable -> onOperationError(throwable)));
    }

    void onMuteResponse(boolean muted, ServerResponse response) {
        if (response != null) {
            if (response.isSuccessful()) {
                if (this.errorCallback != null) {
                    this.errorCallback.onMuteStateChanged(muted);
                }
            } else if (this.roomView != null) {
                this.roomView.showToast(response.Message);
            }
        }
    }

    private void onOperationError(Throwable throwable) {
        throwable.printStackTrace();
        if (this.roomView != null) {
            this.roomView.showToast("操作失败，请重试！");
        }
    }

    @Override
    public void followUser(final int streamRecordId, final String anchor) {
        // When the target is this live's owner, the live-specific follow runs, which also shows
        // the follow in the chat; anyone else goes through the generic follow request with the
        // anchor string.
        if (this.planetLiveInfo != null && this.planetLiveInfo.getUserID() == streamRecordId) {
            this.followLiveUser(streamRecordId);
        } else {
            ApiClient.getService().followOrNotUser("follow", new UserRelationRequest(anchor, streamRecordId))
                    .compose(RxSchedulers.<FollowOrNotResponse>ioMainTransformer())
                    .subscribe(response -> onFollowUserResponse(response),
                            new SafeErrorAction(throwable -> onFollowUserError(throwable)));
        }
    }

    /**
     * A special error goes to the mic callback; otherwise the raw error code is passed on,
     * including on success.
     */
    private void onFollowUserResponse(FollowOrNotResponse response) {
        if (response != null && this.errorCallback != null) {
            SpecialError specialError = response.getSpecialError();
            if (specialError != null) {
                this.errorCallback.onSpecialError(specialError);
            } else {
                this.errorCallback.onFollowResult(response.ErrorCode);
            }
        }
    }

    private void onFollowUserError(Throwable throwable) {
        throwable.printStackTrace();
        if (this.roomView != null) {
            this.roomView.showToast("网络异常，请重试！");
        }
    }

    @Override
    public void followLiveUser(int uid) {
        ApiClient.getService().followLiveUser(new LiveMicRequest(this.streamingId, uid))
                .compose(RxSchedulers.<FollowOrNotResponse>ioMainTransformer())
                .subscribe(response -> onFollowLiveUserResponse(response),
                        new SafeErrorAction(throwable -> onFollowLiveUserError(throwable)));
    }

    /**
     * On success the caller is shown locally both as a follower item and as a chat line, since
     * buildStreamModel drops your own follow from the stream.
     */
    void onFollowLiveUserResponse(FollowOrNotResponse response) {
        if (this.roomView != null && response != null) {
            SpecialError specialError = response.getSpecialError();
            if (specialError != null) {
                this.roomView.showSpecialError(specialError);
            } else if (response.isSuccessful()) {
                this.roomView.onFollowSuccess();
                if (this.chatView != null) {
                    Audience audience = currentAudience();
                    List<Audience> followers = new ArrayList<>();
                    followers.add(audience);
                    this.chatView.showPagedItems(followers, true);
                    List<LiveMessage> followerMessages = new ArrayList<>();
                    followerMessages.add(new LiveMessage(audience));
                    this.chatView.appendMessages(followerMessages, true);
                }
            } else {
                this.roomView.onFollowFailed(response.ErrorCode);
            }
        }
    }

    void onFollowLiveUserError(Throwable throwable) {
        throwable.printStackTrace();
        if (this.roomView != null) {
            this.roomView.showToast("网络异常，请重试！");
        }
    }

    @Override
    public void setAdminRole(final int uid) {
        // Promoting yourself is skipped with no request.
        if (uid != ActorSDKMessenger.myUid()) {
            ApiClient.getService().setAdmin(new LiveMicRequest(this.streamingId, uid))
                    .compose(RxSchedulers.<PlanetLiveResponse>ioMainTransformer())
                    .subscribe(response -> onSetAdminResponse(uid, response),
                            new SafeErrorAction(throwable -> onSetAdminError(throwable)));
        }
    }

    /**
     * After server success the make-admin signal is sent; the id enters managerIds only when that
     * signal succeeds, in makeAdmin.
     */
    void onSetAdminResponse(int adminId, PlanetLiveResponse response) {
        if (response != null) {
            SpecialError specialError = response.getSpecialError();
            if (specialError != null) {
                if (this.roomView != null) {
                    this.roomView.showSpecialError(specialError);
                }
            } else if (response.isSuccessful()) {
                makeAdmin(adminId);
                if (this.roomView != null) {
                    this.roomView.onAdminSet();
                }
            } else if (this.roomView != null) {
                this.roomView.showToast(response.Message);
            }
        }
    }

    void onSetAdminError(Throwable throwable) {
        throwable.printStackTrace();
        if (this.roomView != null) {
            this.roomView.showToast("操作失败，请重试！");
        }
    }

    @Override
    public void cancelAdminRole(final int uid) {
        ApiClient.getService().cancelAdmin(new LiveMicRequest(this.streamingId, uid))
                .compose(RxSchedulers.<PlanetLiveResponse>ioMainTransformer())
                .subscribe(response -> onCancelAdminResponse(uid, response),
                        new SafeErrorAction(throwable -> onCancelAdminError(throwable)));
    }

    /**
     * Cancelling your own rights updates managerIds at once; for another user the dismiss signal
     * removes the id only once it is sent.
     */
    void onCancelAdminResponse(int adminId, PlanetLiveResponse response) {
        if (response != null) {
            if (response.isSuccessful()) {
                if (adminId == ActorSDKMessenger.myUid()) {
                    removeAdmin(adminId);
                } else {
                    dismissAdmin(adminId);
                }
                if (this.roomView != null) {
                    this.roomView.onAdminCanceled();
                }
            } else if (this.roomView != null) {
                this.roomView.showToast(response.Message);
            }
        }
    }

    void onCancelAdminError(Throwable throwable) {
        throwable.printStackTrace();
        if (this.roomView != null) {
            this.roomView.showToast("操作失败，请重试！");
        }
    }

    @Override
    public void showUserProfile(int targetUid) {
        if (this.roomView != null) {
            this.roomView.openUserProfile(this.streamingId, targetUid);
        }
    }

    @Override
    public void replaceQuestion(final int oldQuestionId, String newQuestionText) {
        // The view is updated only when the successful response includes live info with a
        // question.
        ApiClient.getService().replaceQuestion(new LiveQuestionRequest(newQuestionText, this.streamingId, oldQuestionId))
                .compose(RxSchedulers.<PlanetLiveResponse>ioMainTransformer())
                .subscribe(response -> onReplaceQuestionResponse(response),
                        new SafeErrorAction(throwable -> onReplaceQuestionError(throwable)));
    }

    private void onReplaceQuestionResponse(PlanetLiveResponse response) {
        if (response != null) {
            if (response.isSuccessful()) {
                PlanetLiveInfo liveInfo = response.getPlanetLive();
                if (liveInfo != null && liveInfo.getQuestion() != null) {
                    if (this.roomView != null) {
                        this.roomView.showNewQuestion(liveInfo.getQuestion());
                    }
                }
            } else if (this.roomView != null) {
                this.roomView.showToast(response.Message);
            }
        }
    }

    void onReplaceQuestionError(Throwable throwable) {
        throwable.printStackTrace();
        if (this.roomView != null) {
            this.roomView.showToast("操作失败，请重试！");
        }
    }

    @Override
    public void replaceBackground(Image background) {
        // A URL starting with "/" is a local path: it is uploaded first, then this method runs
        // again with the returned URL and the original format. A null URL or a failed upload shows
        // the shared error toast.
        if (background.URL.startsWith("/")) {
            QiniuUploader.uploadPath(background.URL, new QiniuUploader.FileUploadCallback() {
                @Override
                public void onComplete(String url, int width, int height) {
                    if (url != null) {
                        replaceBackground(new Image(url, width, height, background.Format));
                    } else {
                        onOperationError(new IllegalStateException("background upload refused"));
                    }
                }

                @Override
                public void onFailed() {
                    onOperationError(new IllegalStateException("background upload failed"));
                }
            });
            return;
        }
        ApiClient.getService().replaceLiveBg(new ReplaceLiveBgRequest(this.streamingId, background))
                .compose(RxSchedulers.<PlanetLiveResponse>ioMainTransformer())
                .subscribe(response -> onReplaceBackgroundResponse(response),
                        new SafeErrorAction(throwable -> onOperationError(throwable)));
    }

    /**
     * On success the response must include live info, because its background is read without a
     * null check.
     */
    private void onReplaceBackgroundResponse(PlanetLiveResponse response) {
        if (response != null) {
            if (response.isSuccessful()) {
                if (this.chatView != null) {
                    this.chatView.showCover(response.getPlanetLive().getBackground());
                }
            } else if (this.roomView != null) {
                this.roomView.showToast(response.Message);
            }
        }
    }
    //endregion

    @Override
    public void setManager(int uid, boolean isManager) {
        // Edits managerIds directly, with no signal and no refreshUserState.
        if (isManager) {
            this.managerIds.add(uid);
        } else {
            this.managerIds.remove(uid);
        }
    }

    @Override
    public void showGift(LiveGift liveGift) {
        // A gift is shown locally only while not closing and while a chat view is attached.
        if (!isClosing && this.chatView != null && liveGift != null) {
            List<LiveGift> gifts = new ArrayList<>();
            gifts.add(liveGift);
            this.chatView.showPagedItems(gifts, true);
        }
    }

    @Override
    public void attachMicView(LiveErrorCallback callback) {
        // The new callback replaces any earlier one.
        this.errorCallback = callback;
    }

    @Override
    public void detachMicView(LiveErrorCallback callback) {
        // Clears only when the given callback equals the stored one, so a late detach from an
        // older panel leaves a newer callback in place.
        if (this.errorCallback != null && this.errorCallback.equals(callback)) {
            this.errorCallback = null;
        }
    }

    //region sound
    @Override
    public void loadSound(int soundCode, int resourceId) {
        // Does nothing once the SoundPool is released; a returned id of 0 is not stored.
        if (this.soundPool != null) {
            int soundId = this.soundPool.load(MyApplication.getInstance(), resourceId, 1);
            if (soundId != 0 && this.soundIds != null) {
                this.soundIds.put(soundCode, soundId);
            }
        }
    }

    @Override
    public void playSound(int soundId) {
        // Skipped when the room view reports sound disabled; with no room view the sound still
        // plays.
        if (this.roomView == null || !this.roomView.isSoundDisabled()) {
            if (this.soundPool != null && soundId != 0) {
                AudioManager audioManager = (AudioManager) MyApplication.getInstance()
                        .getSystemService(Context.AUDIO_SERVICE);
                // The volume is 0.5 unless the music stream volume index is below 0.5, which for
                // an int means 0, so the sound plays at 0. For example, index 0 gives silence and
                // index 3 gives 0.5.
                float volume = 0.5f;
                if (audioManager != null) {
                    int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    if (streamVolume < 0.5f) {
                        volume = streamVolume;
                    }
                }
                // A loop value of 1 makes SoundPool repeat the sound once, so it plays twice at
                // normal rate.
                this.soundPool.play(soundId, volume, volume, 0, 1, 1.0f);
            }
        }
    }

    @Override
    public void playKnockSound() {
        // The knock plays only for the host, and only after onKeyReceived loaded it.
        if (this.isLive && this.soundIds != null) {
            Integer soundId = this.soundIds.get(SOUND_KNOCK);
            if (soundId != null) {
                playSound(soundId);
            }
        }
    }

    @Override
    public void playGiftSound() {
        // The gift sound plays only for non-hosts.
        if (!this.isLive && this.soundIds != null) {
            Integer soundId = this.soundIds.get(2);
            if (soundId != null) {
                playSound(soundId);
            }
        }
    }
    //endregion

    @Override
    public void onSpeakingUids(List<Integer> uids) {
        // Speaking uids from the RTC layer are passed straight to the chat view when one is
        // attached.
        if (this.chatView != null) {
            this.chatView.showSpeakingUsers(uids);
        }
    }

    @Override
    public void joinLive() {
        // Also called after a reconnect to refresh the room state from the server.
        ApiClient.getService().joinLive(new LiveJoinRequest(this.streamingId, true))
                .compose(RxSchedulers.<PlanetLiveResponse>ioMainTransformer())
                .subscribe(response -> onJoinLiveResponse(response),
                        new SafeErrorAction(Throwable::printStackTrace));
    }

    /**
     * Role lists are replaced from the response and the audience list is redrawn. A non-host who
     * was an orator before the refresh and is not one after it switches to RTMP playback.
     */
    private void onJoinLiveResponse(PlanetLiveResponse response) {
        if (response != null && response.isSuccessful()) {
            PlanetLiveInfo liveInfo = response.getPlanetLive();
            if (liveInfo != null) {
                boolean wasOrator = false;
                if (this.currentUser != null) {
                    wasOrator = isOrator(this.currentUser.Id);
                }
                applyLiveInfo(liveInfo);
                pushAudienceList();
                if (!this.isLive && wasOrator && this.currentUser != null && !isOrator(this.currentUser.Id)) {
                    watchStream();
                }
            }
        }
    }

    @Override
    public void onSelfSpeaking() {
        // Reports your speaking only while IM is usable, and posts the send to the main thread.
        if (isRecording()) {
            this.mainHandler.post(this::sendStreamTalking);
        }
    }

    final void sendStreamTalking() {
        // onResult casts the result and forwards to onSuccess, which only logs; errors are only
        // logged.
        ActorSDKMessenger.messenger().streamingTalking(this.streamingId).start(new CommandCallback() {
            public void onSuccess(im.actor.runtime.actors.messages.Void result) {
                AppLogger.logVerbose(TAG, "send stream talking success");
            }

            @Override
            public void onResult(Object o) {
                onSuccess((im.actor.runtime.actors.messages.Void) o);
            }

            @Override
            public void onError(Exception e) {
                AppLogger.logVerbose(TAG, "send stream talking error");
            }
        });
    }

    //region streaming event
    @Override
    public void enterStreaming() {
        // Announces your entrance only while IM is usable, attaching the local answer when the
        // live info has one.
        if (isRecording()) {
            Audience audience = currentAudience();
            String localAnswer = null;
            if (this.planetLiveInfo != null && this.planetLiveInfo.getLocalAnswer() != null) {
                localAnswer = this.planetLiveInfo.getLocalAnswer();
            }
            AudienceEntrance audienceEntrance = new AudienceEntrance(audience, localAnswer);
            // Each enter carries a fresh random id.
            ActorSDKMessenger.messenger().enterStreaming(this.streamingId, audienceEntrance, new Random().nextInt())
                    .start(new CommandCallback() {
                        public void onSuccess(im.actor.runtime.actors.messages.Void result) {
                            // On success your own entrance is shown locally, with the
                            // horoscope-prefixed name from selfAudience, since buildStreamModel
                            // drops your own entrance from the stream. planetLiveInfo is read here
                            // without a null check.
                            if (LivePresenter.this.chatView != null && LivePresenter.this.currentUser != null) {
                                List<AudienceEntrance> audienceEntrances = new ArrayList<>();
                                String localAnswer = LivePresenter.this.planetLiveInfo.getLocalAnswer();
                                AudienceEntrance audienceEntrance = new AudienceEntrance(LivePresenter.this.selfAudience(), localAnswer == null ? "" : localAnswer);
                                audienceEntrances.add(audienceEntrance);
                                LivePresenter.this.chatView.showEntrances(audienceEntrances);
                                List<LiveMessage> messageList = new ArrayList<>();
                                messageList.add(new LiveMessage(audienceEntrance));
                                LivePresenter.this.chatView.appendMessages(messageList, false);
                            }
                            // The online heartbeat starts only after a successful enter, whether
                            // or not a chat view is attached; on error heartbeat is cleared.
                            LivePresenter.this.heartbeat = new LiveOnlineHeartbeat(LivePresenter.this.streamingId);
                            LivePresenter.this.heartbeat.scheduleHeartbeat();
                            AppLogger.logVerbose(TAG, "send enter streaming success");
                        }

                        @Override
                        public void onResult(Object o) {
                            onSuccess((im.actor.runtime.actors.messages.Void) o);
                        }

                        @Override
                        public void onError(Exception e) {
                            e.printStackTrace();
                            LivePresenter.this.heartbeat = null;
                            AppLogger.logVerbose(TAG, "send enter streaming error");
                        }
                    });
        }
    }

    @Override
    public void reEnterStreaming() {
        // Sent after a reconnect; both outcomes are only logged.
        if (isRecording()) {
            ActorSDKMessenger.messenger().reEnterStreaming(this.streamingId).start(new CommandCallback() {
                public void onSuccess(im.actor.runtime.actors.messages.Void result) {
                    AppLogger.logVerbose(TAG, "send reEnter streaming success");
                }

                @Override
                public void onResult(Object o) {
                    onSuccess((im.actor.runtime.actors.messages.Void) o);
                }

                @Override
                public void onError(Exception e) {
                    AppLogger.logVerbose(TAG, "send reEnter streaming error");
                }
            });
        }
    }

    @Override
    public void exitStreaming() {
        // Tells IM the caller left this stream; detachView relies on it, and nothing is sent while
        // IM is unusable.
        if (isRecording()) {
            ActorSDKMessenger.messenger().exitStreaming(this.streamingId).start(new CommandCallback() {
                public void onSuccess(im.actor.runtime.actors.messages.Void result) {
                    AppLogger.logVerbose(TAG, "send exit streaming success");
                }

                @Override
                public void onResult(Object o) {
                    onSuccess((im.actor.runtime.actors.messages.Void) o);
                }

                @Override
                public void onError(Exception e) {
                    AppLogger.logVerbose(TAG, "send exit streaming error");
                }
            });
        }
    }

    @Override
    public void kickOutStreaming(int targetUid) {
        // Each streaming signal has the same shape: your own ApiStreamingAudience and the stream
        // id, serialized and sent to one target uid with a numeric code per update type. Here code
        // 85 carries the kick update.
        if (isRecording()) {
            ApiStreamingAudience audience = streamingAudience();
            UpdateKickOutOfStreaming kickOutOfStreaming = new UpdateKickOutOfStreaming(audience, this.streamingId);
            ActorSDKMessenger.messenger().streamingSignal(this.streamingId, targetUid, 85,
                    kickOutOfStreaming.toByteArray()).start(new CommandCallback() {

                public void onSuccess(im.actor.runtime.actors.messages.Void result) {
                    AppLogger.logVerbose(TAG, "send kick out success");
                }

                @Override
                public void onResult(Object o) {
                    onSuccess((im.actor.runtime.actors.messages.Void) o);
                }

                @Override
                public void onError(Exception e) {
                    e.printStackTrace();
                    AppLogger.logError(TAG, "send kick out error");
                }
            });
        }
    }

    @Override
    public void makeOrator(int targetUid) {
        // Code 86 carries the orator invitation; on success the mic panel is told the invite was
        // sent.
        if (isRecording()) {
            ApiStreamingAudience audience = streamingAudience();
            UpdateMakeUserStreamingOrator orator = new UpdateMakeUserStreamingOrator(audience, this.streamingId);
            ActorSDKMessenger.messenger().streamingSignal(this.streamingId, targetUid, 86,
                    orator.toByteArray()).start(new CommandCallback() {

                public void onSuccess(im.actor.runtime.actors.messages.Void result) {
                    AppLogger.logVerbose(TAG, "send signal mic success");
                    if (LivePresenter.this.errorCallback != null) {
                        LivePresenter.this.errorCallback.onMicInviteSent();
                    }
                }

                @Override
                public void onResult(Object o) {
                    onSuccess((im.actor.runtime.actors.messages.Void) o);
                }

                @Override
                public void onError(Exception e) {
                    e.printStackTrace();
                    AppLogger.logError(TAG, "send signal mic error");
                }
            });
        }
    }

    @Override
    public void dismissOrator(int targetUid) {
        // Code 87 carries the orator dismissal; both outcomes are only logged.
        if (isRecording()) {
            ApiStreamingAudience audience = streamingAudience();
            UpdateDismissUserStreamingOrator dismissOrator = new UpdateDismissUserStreamingOrator(audience, this.streamingId);
            ActorSDKMessenger.messenger().streamingSignal(this.streamingId, targetUid, 87,
                    dismissOrator.toByteArray()).start(new CommandCallback() {
                public void onSuccess(im.actor.runtime.actors.messages.Void result) {
                    AppLogger.logVerbose(TAG, "send signal dismiss orator success");
                }

                @Override
                public void onResult(Object o) {
                    onSuccess((im.actor.runtime.actors.messages.Void) o);
                }

                @Override
                public void onError(Exception e) {
                    e.printStackTrace();
                    AppLogger.logVerbose(TAG, "send signal dismiss orator error");
                }
            });
        }
    }

    @Override
    public void setOratorResult(boolean accepted, int targetUid) {
        // Code 88 carries the accepted flag back to the target.
        if (isRecording()) {
            ApiStreamingAudience audience = streamingAudience();
            UpdateMakeUserStreamingOratorResult oratorResult = new UpdateMakeUserStreamingOratorResult(audience, this.streamingId, accepted);
            ActorSDKMessenger.messenger().streamingSignal(this.streamingId, targetUid, 88,
                    oratorResult.toByteArray()).start(new CommandCallback() {
                public void onSuccess(im.actor.runtime.actors.messages.Void result) {
                    AppLogger.logVerbose(TAG, "send signal orator result success");
                }

                @Override
                public void onResult(Object o) {
                    onSuccess((im.actor.runtime.actors.messages.Void) o);
                }

                @Override
                public void onError(Exception e) {
                    e.printStackTrace();
                    AppLogger.logVerbose(TAG, "send signal orator result error");
                }
            });
        }
    }

    @Override
    public void makeAdmin(final int targetUid) {
        // Code 91 carries the admin grant, and the id enters managerIds only after the send
        // succeeds.
        if (isRecording()) {
            UpdateMakeUserStreamingAdmin admin = new UpdateMakeUserStreamingAdmin(streamingAudience(), this.streamingId);
            ActorSDKMessenger.messenger().streamingSignal(this.streamingId, targetUid, 91,
                    admin.toByteArray()).start(new CommandCallback() {
                public void onSuccess(im.actor.runtime.actors.messages.Void result) {
                    addAdmin(targetUid);
                    AppLogger.logVerbose(TAG, "send signal make admin success");
                }

                @Override
                public void onResult(Object o) {
                    onSuccess((im.actor.runtime.actors.messages.Void) o);
                }

                @Override
                public void onError(Exception e) {
                    e.printStackTrace();
                    AppLogger.logVerbose(TAG, "send signal make admin error");
                }
            });
        }
    }

    @Override
    public void dismissAdmin(final int targetUid) {
        // Code 93 carries the admin dismissal, and the id leaves managerIds only after the send
        // succeeds.
        if (isRecording()) {
            UpdateDismissUserStreamingAdmin dismissAdmin = new UpdateDismissUserStreamingAdmin(streamingAudience(), this.streamingId);
            ActorSDKMessenger.messenger().streamingSignal(this.streamingId, targetUid, 93,
                    dismissAdmin.toByteArray()).start(new CommandCallback() {
                public void onSuccess(im.actor.runtime.actors.messages.Void result) {
                    removeAdmin(targetUid);
                    AppLogger.logVerbose(TAG, "send signal dismiss admin success");
                }

                @Override
                public void onResult(Object o) {
                    onSuccess((im.actor.runtime.actors.messages.Void) o);
                }

                @Override
                public void onError(Exception e) {
                    e.printStackTrace();
                    AppLogger.logVerbose(TAG, "send signal dismiss admin error");
                }
            });
        }
    }

    @Override
    public void setOnline(final int streamId) {
        // Uses the streamId argument rather than the presenter's own stream id.
        if (isRecording()) {
            ActorSDKMessenger.messenger().streamingOnline(streamId).start(new CommandCallback() {
                @Override
                public void onResult(Object o) {
                    onSuccess((im.actor.runtime.actors.messages.Void) o);
                }

                public void onSuccess(im.actor.runtime.actors.messages.Void result) {
                    AppLogger.logVerbose(TAG, "Live set online success");
                }

                @Override
                public void onError(Exception e) {
                    AppLogger.logVerbose(TAG, "Live set online failure");
                }
            });
        }
    }

    @Override
    public void setAdminResult(boolean accepted, int targetUid) {
        // Code 90 carries the accepted flag of an admin offer.
        if (isRecording()) {
            ApiStreamingAudience audience = streamingAudience();
            UpdateMakeUserStreamingAdminResult adminResult = new UpdateMakeUserStreamingAdminResult(audience, this.streamingId, accepted);
            ActorSDKMessenger.messenger().streamingSignal(this.streamingId, targetUid, 90,
                    adminResult.toByteArray()).start(new CommandCallback() {
                public void onSuccess(im.actor.runtime.actors.messages.Void result) {
                    AppLogger.logVerbose(TAG, "send signal admin result success");
                }

                @Override
                public void onResult(Object o) {
                    onSuccess((im.actor.runtime.actors.messages.Void) o);
                }

                @Override
                public void onError(Exception e) {
                    e.printStackTrace();
                    AppLogger.logVerbose(TAG, "send signal admin result error");
                }
            });
        }
    }
    //endregion

    //region helper method
    @Override
    public Audience currentAudience() {
        // Needs a non-null currentUser, because toAudience reads it directly.
        return toAudience(this.currentUser);
    }

    @Override
    public Audience selfAudience() {
        // The display name joins the user's horoscope label, the character 的 and the user's name;
        // currentUser must be non-null.
        int id = this.currentUser.getId();
        String name = HoroscopeUtils.getSignLabel(this.currentUser.Horoscope) + "的" + this.currentUser.getName();
        String avatarURL = this.currentUser.getAvatarURL();
        int gender = this.currentUser.Gender;
        return new Audience(id, name, avatarURL, gender);
    }

    @Override
    public Audience toAudience(User user) {
        // Copies id, name, avatar and gender; a null user throws.
        int id = user.getId();
        String name = user.getName();
        String avatarURL = user.getAvatarURL();
        int gender = user.Gender;
        return new Audience(id, name, avatarURL, gender);
    }

    @Override
    public ApiStreamingAudience streamingAudience() {
        // Same fields as toAudience but as the API type used inside streaming signals; currentUser
        // must be non-null.
        int id = this.currentUser.getId();
        String name = this.currentUser.getName();
        String avatarURL = this.currentUser.getAvatarURL();
        int gender = this.currentUser.Gender;
        return new ApiStreamingAudience(id, name, avatarURL, gender);
    }

    public boolean isSelf(int id) {
        // Null-safe: with no current user no id counts as self.
        return this.currentUser != null && this.currentUser.getId() == id;
    }

    @Override
    public int roleCode() {
        // Hosting wins over every other role. Otherwise orator and admin together give 5, orator
        // alone 3, admin alone 2, and neither 4. The anchor counts as both orator and admin in
        // those checks.
        int code;
        if (this.isLive) {
            // host
            code = STATE_HOSTING;
        } else {
            boolean isOrator = isOrator(ActorSDKMessenger.myUid());
            boolean isAdmin = isAdmin(ActorSDKMessenger.myUid());
            if (isOrator && isAdmin) {
                // orator admin
                code = STATE_ORATOR_ADMIN;
            } else if (isOrator) {
                // orator
                code = STATE_ORATOR;
            } else if (isAdmin) {
                // admin
                code = STATE_ADMIN;
            } else {
                // viewer
                code = STATE_VIEWER;
            }
        }
        return code;
    }

    @Override
    public boolean isAnchor(int id) {
        // Compares against the live info's user id rather than anchorAudience.
        return this.planetLiveInfo != null && this.planetLiveInfo.getUserID() == id;
    }

    @Override
    public boolean isHosting() {
        return this.isLive;
    }

    @Override
    public boolean isJoinedMic() {
        // True for the host or any admin, the caller included.
        return isHosting() || isAdmin(ActorSDKMessenger.myUid());
    }

    @Override
    public boolean isMuted() {
        // True whenever isJoinedMic is true or the caller is an orator.
        return isJoinedMic() || isOrator(ActorSDKMessenger.myUid());
    }

    @Override
    public boolean isCameraOn() {
        // True only when the messenger exists and is logged in; the constructor and attachView use
        // it to decide whether to touch the IM models.
        return ActorSDKMessenger.messenger() != null && ActorSDKMessenger.messenger().isLoggedIn();
    }

    @Override
    public boolean isRecording() {
        // Gate for every IM send. When not logged in or disconnected, it forces a connection check
        // and shows the network toast at most every 15000 ms. For example, a toast at 0 s blocks
        // the next one at 10 s and allows it at 15 s.
        if (!isCameraOn() || !this.isConnected) {
            if (ActorSDKMessenger.messenger() != null) {
                ActorSDKMessenger.messenger().forceConnectionCheck();
            }
            // show the network warning at most once every 15 seconds
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - this.lastNetworkToastTime >= (5 * 3 * 1000L) && this.roomView != null) {
                this.roomView.showToast("星球网络不稳定，请检查网络连接...");
                this.lastNetworkToastTime = currentTimeMillis;
            }
            return false;
        } else {
            return true;
        }
    }

    public void onConnectionChanged(Boolean isConnected, Value<Boolean> value) {
        // Only a change from disconnected to connected re-enters the stream and rejoins the live;
        // since isConnected starts true, a first true value does nothing.
        boolean needReEnter = !this.isConnected && isConnected;
        this.isConnected = isConnected;
        if (needReEnter) {
            reEnterStreaming();
            joinLive();
        }
    }

    @Override
    public void onChanged(Object val, Value value) {
        // Entry point for the connection subscription; the value is cast to Boolean and handled by
        // onConnectionChanged.
        onConnectionChanged((Boolean) val, value);
    }
    //endregion
}
