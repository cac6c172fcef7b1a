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
     * Screen side of the live room, called by the presenter to update seats, dialogs and state.
     */
    interface LiveRoomView {

        void showAudienceList();

        void showRippleEffect();

        // 隐藏Loading
        void hideLoading();

        void showMessage(int message, String text);

        void showToast(String text);

        void setMuteState(boolean muted);

        void setSpeaking(boolean speak);

        void showLiveEnded();

        void showSpecialError(SpecialError error);

        void showSpecialErrorDialog(SpecialError error);

        void showLiveInfo(PlanetLiveInfo info);

        /**
         * The host's user id, used to tell the anchor apart from other users.
         */
        int getLiveHostId();

        LivePresenter getPresenter();

        void showUserCard(User user);

        void showCover(Image cover);

        void showQuestion(LiveQuestion liveQuestion);

        void removeSeat(int seatPosition);

        void showJoinResult(int code, String message);

        void finishView();

        void showLiveStarted();

        void showKickResult(boolean success, String message);

        void setSeatPosition(int seatPosition);

        void showInviteText(String text);

        void updateSeat(int seatPosition);

        void showLiveFinished();

        void showEndDialog();

        void showMicSeat(int userId, int role);

        /**
         * Returns the view shown at the given seat position.
         */
        UserLiveItemView getSeatView(int seatPosition);

        void showAdminLabel(int userId);

        void showEmptyState();

        void dismissDialog();

        boolean isViewActive();

        void hideProgress();

        void hideRipple();
    }

    /**
     * Actions the live room screen asks of its presenter, plus queries about roles and mic or
     * streaming state.
     */
    interface LivePresenter {

        void followUser(int userId, String nickname);

        void showUserProfile(int userId);

        void playKnockSound();

        void playSound(int milliSeconds);

        /**
         * Overload of playSound that takes a second int argument.
         */
        void playSound(int milliSeconds, int i1);

        void playGiftSound();

        void kickUser(int userId);

        boolean isSelf(int userId);

        boolean isAnchor(int userId);

        boolean isAdmin(int userId);

        boolean isOrator(int userId);

        boolean isOnMic(int userId);

        void unmuteSelf();

        void autoLeaveMic();

        void setAdminRole(int userId);

        void setOratorResult(boolean success, int userId);

        void setAdminResult(boolean success, int userId);

        boolean isMuted();

        void closeOrLeave(boolean isAnchor);

        ApiStreamingAudience streamingAudience();

        Audience findAudience(User user);

        Audience selfAudience();

        Audience currentAudience();

        boolean isStreaming();

        int roleCode();

        void startHosting();

        void stopHosting();

        boolean isJoinedMic();

        void stopPolling();

        void makeOrator(int userId);

        void cancelAdminRole(int userId);

        void dismissAdmin(int userId);

        boolean isHosting();

        /**
         * notifyServer is the same flag that LiveFlagErrorAction passes on to onLeaveLiveError.
         */
        void leaveLive2(boolean notifyServer);

        boolean isRecording();

        void enterStreaming2();

        void reEnterStreaming2();

        boolean isCameraOn();

        void detachView();

        void exitStreaming2();

        void setOnline(int userId);

        void setMicMute(boolean muted);

        void closeLive2(boolean callServer);
        void dismissOrator(int userId);

        void setManager(int userId, boolean isAnchor);

        void kickOutStreaming(int userId);

        void showGift(LiveGift liveGift);

        void sendComment(String commentText);

        void takeMic();

        void muteUser(boolean isMute, int userId);

        /**
         * The same LiveErrorCallback type is taken by detachMicView, so attach and detach work on
         * one callback instance.
         */
        void attachMicView(LiveErrorCallback callback);

        /**
         * Paired with detachView; attachView takes a LiveView from presenter2.
         */
        void attachView(LiveView liveView);

        void detachMicView(LiveErrorCallback callback);

        void reconnect();

        void connectIm();

        void joinLive2();

        /**
         * falg is passed together with the replacement question text.
         */
        void replaceQuestion2(int falg, String content);

        void leaveMic(int userId);

        void applyMic(int micIndex);

        void joinMic(int micIndex);

        void endLive();

        void updateTopThree(List<Integer> topThree);

        void refreshLiveInfo();

        void watchStream();

        void startPolling();

        /**
         * Joins a mic seat on the user's own request.
         */
        void joinMicByMySelf(int micIndex);

        /**
         * Joins a mic seat from an invite; both join methods take a seat index.
         */
        void joinMicByInvite(int micIndex);

    }
}
