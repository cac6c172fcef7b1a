/*
 * Pairs the live-room screen with its presenter. LiveRoomView is the screen side that shows
 * toasts, errors, invitations and role results, and LivePresenter holds the room actions such as
 * mic, mute, admin and orator roles, follow, comments, recording, streaming and polling. A view
 * reaches its presenter through getPresenter. The presenter is bound to a LiveView through
 * attachView and detachView, and to per-user callbacks through attachMicView and detachMicView.
 */
package com.belvono.starcity.ui.live.contract;

import com.belvono.starcity.model.Image;
import com.belvono.starcity.model.LiveQuestion;
import com.belvono.starcity.model.PlanetLiveInfo;
import com.belvono.starcity.model.SpecialError;
import com.belvono.starcity.model.User;
import com.belvono.starcity.ui.live.presenter2.LiveView;
import com.belvono.starcity.ui.live.view.UserLiveItemView;

import im.actor.core.api.ApiStreamingAudience;
import im.actor.core.viewmodel.LiveGift;
import im.actor.core.viewmodel.live.Audience;

import java.util.List;

/**
 *
 * 直播间 Contract
 */

public interface LiveRoomContract {

    /**
     * Screen side of the room; besides its void display methods it answers four queries:
     * isSoundDisabled, getLiveHostId, getPresenter and findAudienceView.
     */
    interface LiveRoomView {

        void showToast(String text);

        void showSpecialError(SpecialError error);

        /**
         * A special error from a mic request (invite or join).
         */
        void showMicSpecialError(SpecialError error);

        /**
         * The live info the server answered with when the live was closed or refreshed.
         */
        void updateLiveInfo(PlanetLiveInfo info);

        void finishLive(boolean openHostProfile);

        void onSelfMicClick(int userId);

        void onLiveInfoRefreshed();

        void onCommentFailed();

        // 被踢出星球
        void onLiveStopped();

        void showMicInvitation(int hostId, String nickname);

        void onMadeAdmin(int userId, String nickname);

        void onOratorResult(boolean accepted, String nickname);

        void onChannelKeyFailed();

        void onFollowSuccess();

        void onFollowFailed(int errorCode);

        void onAdminSet();

        void onAdminCanceled();

        /**
         * Shows the user card of userId inside the room liveId.
         */
        void openUserProfile(int liveId, int userId);

        void showNewQuestion(LiveQuestion question);

        boolean isSoundDisabled();

        int getLiveHostId();

        /**
         * The link from a view to its presenter, for callers that hold only the view.
         */
        LivePresenter getPresenter();

        void showTopicEditor();

        void showContribution(int liveId);

        void setMessagesAtBottom(boolean atBottom);

        void onCommentLongClick(String text);

        /**
         * Returns the audience item view of the given user, or null.
         */
        UserLiveItemView findAudienceView(int userId);

        void onReceiveGift();

        void reportUser(int userId);

        void refreshRoom();

        void showGiftPanel(User user);

        void onBalanceInsufficient();

        void showRechargeDialog();
    }

    interface LivePresenter {

        void followUser(int userId, String nickname);

        void showUserProfile(int userId);

        void playKnockSound();

        void playSound(int milliSeconds);

        void loadSound(int soundCode, int resourceId);

        void playGiftSound();

        void kickUser(int userId);

        boolean isSelf(int userId);

        boolean isAnchor(int userId);

        boolean isAdmin(int userId);

        boolean isOrator(int userId);

        void unmuteSelf();

        void autoLeaveMic();

        void setAdminRole(int userId);

        /**
         * Both result methods take the success flag first and the user id second.
         */
        void setOratorResult(boolean success, int userId);

        void setAdminResult(boolean success, int userId);

        boolean isMuted();

        void closeOrLeave(boolean isAnchor);

        /**
         * streamingAudience returns the API type, while toAudience, selfAudience and
         * currentAudience return the viewmodel Audience, the type LiveGiftView.showAudience
         * accepts; only toAudience takes an argument, a User.
         */
        ApiStreamingAudience streamingAudience();

        Audience toAudience(User user);

        Audience selfAudience();

        Audience currentAudience();

        int roleCode();

        /**
         * startHosting and stopHosting form a pair, as do startPolling and stopPolling,
         * startRecording and stopRecording, and enterStreaming and exitStreaming. isHosting,
         * isRecording and isCameraOn take no argument.
         */
        void startHosting();

        void stopHosting();

        boolean isJoinedMic();

        void stopPolling();

        void makeOrator(int userId);

        void cancelAdminRole(int userId);

        void dismissAdmin(int userId);

        boolean isHosting();

        /**
         * notifyServer is the same flag that LeaveLiveErrorAction passes on to onLeaveLiveError.
         */
        void leaveLive(boolean notifyServer);

        boolean isRecording();

        void enterStreaming();

        void reEnterStreaming();

        boolean isCameraOn();

        void detachView();

        void exitStreaming();

        void setOnline(int userId);

        void setMicMute(boolean muted);

        void closeLive(boolean callServer);
        void dismissOrator(int userId);

        void setManager(int userId, boolean isAnchor);

        void kickOutStreaming(int userId);

        void showGift(LiveGift liveGift);

        void sendComment(String commentText);

        void takeMic();

        /**
         * The mute flag comes first and the user id second, the reverse of setManager(int,
         * boolean); both are an int and a boolean, so swapping them fails to compile rather than
         * passing silently.
         */
        void muteUser(boolean isMute, int userId);

        void attachMicView(LiveErrorCallback callback);

        void attachView(LiveView liveView);

        void detachMicView(LiveErrorCallback callback);


        void connectIm();

        void joinLive();

        /**
         * oldQuestionId is passed together with the replacement question text.
         */
        void replaceQuestion(int oldQuestionId, String content);

        /**
         * A local picture (a path starting with "/") is uploaded first.
         */
        void replaceBackground(Image background);

        void startRecording(String filePath);

        void stopRecording();

        /**
         * leaveMic takes a user id, while applyMic and joinMic take a seat index; both are plain
         * ints, so mixing them up still compiles.
         */
        void leaveMic(int userId);

        void applyMic(int micIndex);

        void joinMic(int micIndex);

        void endLive();

        /**
         * Users heard speaking in the RTC channel since the last report.
         */
        void onSpeakingUids(List<Integer> uids);

        void onSelfSpeaking();

        boolean toggleMute();

        boolean onMicClick(int userId);

        /**
         * Toggles the admin role of userId; true when a set request was sent.
         */
        boolean onMicRequestAllowed(int userId);

        void followLiveUser(int userId);

        void makeAdmin(int userId);

        void stopStreaming();

        void refreshLiveInfo();

        void watchStream();

        void startPolling();
    }
}
