/*
 * Runs the user profile screen. It fetches resident info and the personal feed through ApiClient
 * and sends follow, unfollow, block and unblock requests. Each request is composed with
 * ioMainTransformer, and every error handler is wrapped in SafeErrorAction. Replies come back
 * through small action objects that call the package-private handle methods here, and these decide
 * what the view shows. residentId is the only shared state: loadResidentInfo sets it and
 * loadPersonalFeed reads it, so the info load must come first.
 */
package com.belvono.starcity.ui.user.profile;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.SpecialError;
import com.belvono.starcity.model.request.UserRelationRequest;
import com.belvono.starcity.model.response.FeedResponse;
import com.belvono.starcity.model.response.FollowOrNotResponse;
import com.belvono.starcity.model.response.ResidentInfoResponse;
import com.belvono.starcity.model.response.ServerResponse;
import com.belvono.starcity.util.AppLogger;

import im.actor.sdk.util.IMUserInfo;
import im.actor.sdk.util.IMUserUpdateContext;

public class UserProfilePresenterImpl implements UserProfileContract.UserProfilePresenter {

    private UserProfileContract.UserProfileView view;
    /**
     * Starts as 0, so a feed request made before loadResidentInfo would ask for user 0.
     */
    private int residentId;

    public UserProfilePresenterImpl(UserProfileContract.UserProfileView view) {
        this.view = view;
    }

    @Override
    public void loadResidentInfo(final int userId) {
        // Must be set before the feed load below, because loadPersonalFeed reads this field
        // instead of taking a parameter.
        this.residentId = userId;

        // load basic user info
        ApiClient.getService()
                .getResidentInfo(userId)
                .compose(RxSchedulers.<ResidentInfoResponse>ioMainTransformer())
                .subscribe(ResidentInfoAction.create(this), new SafeErrorAction(LoadErrorLogger.getInstance()));

        // Starts right after the info request without waiting for it, so the two replies can
        // arrive in either order.
        loadPersonalFeed();
    }

    void handleResidentInfo(ResidentInfoResponse response) {
        // Only a zero ErrorCode with a non-null ResidentInfo reaches the view; otherwise the
        // server message is logged and the view is left as it was.
        if (response.ErrorCode == 0 && response.ResidentInfo != null) {
            view.setResidentResponse(response);
        } else {
            AppLogger.logVerbose("resident_info", response.Message);
        }
    }

    @Override
    public void loadPersonalFeed() {
        // No paging cursor is kept here, so every call sends the same empty timestamp.
        String timestamp = "";
        ApiClient.getService()
                .getPersonalFeedData(this.residentId, timestamp)
                .compose(RxSchedulers.<FeedResponse>ioMainTransformer())
                .subscribe(PersonalFeedAction.create(this),
                        new SafeErrorAction(PersonalFeedErrorAction.create(this)));
    }

    void handleFeed(FeedResponse response) {
        // The list is not checked for emptiness here; setPersonalFeedEmpty is reached only from
        // onFeedError.
        view.setPersonalFeedData(response.EntityList);
    }

    final void onFeedError(Throwable error) {
        // The error is not printed, and the view shows the empty state instead of the network
        // error used for follow and block.
        view.setPersonalFeedEmpty();
    }

    @Override
    public void followUser(boolean follow, int userId, String reason) {
        String path;
        // follow=true uses the "follow" path and false uses "unfollow"; the same endpoint method
        // and request body are used either way.
        if (follow) {
            path = "follow";
        } else {
            path = "unfollow";
        }

        // follow user current profiled user
        ApiClient.getService()
                .followOrNotUser(path, new UserRelationRequest(reason, userId))
                .compose(RxSchedulers.<FollowOrNotResponse>ioMainTransformer())
                .subscribe(FollowResultAction.create(this, follow, userId),
                        new SafeErrorAction(FollowErrorAction.create(this)));
    }

    void handleFollowResponse(boolean follow, int userId, FollowOrNotResponse response) {
        // A null reply is ignored entirely: no message and no cache update.
        if (response != null) {
            SpecialError specialError = response.getSpecialError();
            // A special error comes before success or failure: it is shown, and the method returns
            // before any cache update.
            if (specialError != null) {
                //show special error dialog
                view.showSpecialError(specialError);
                return;
            }
            if (response.isSuccessful()) {
                // For example, a follow that creates a friendship calls showFollowResult(true,
                // true), and a plain unfollow calls showFollowResult(false, false).
                view.showFollowResult(follow, response.isNewFriendMade());
                //update user list info without request server
                try {
                    // Updates the locally cached user so the lists reflect the change without
                    // asking the server again. Any exception is caught and printed, so it cannot
                    // undo the result already shown.
                    final IMUserUpdateContext userUpdateContext = IMUserUpdateContext.getInstance();
                    IMUserInfo info = userUpdateContext.get(userId);
                    if(info != null) {
                        info.IsFollowed = follow;
                        info.IsFriend = response.isNewFriendMade();
                    }
                    userUpdateContext.add(userId, info);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else {
                // Failed unfollows show nothing; only a failed follow shows the server's error
                // code.
                if (follow) {//just report when follow user
                    view.showFollowErrorMsg(response.ErrorCode);
                }
            }
        }
    }

    void handleFollowError(Throwable error) {
        // Transport failures for follow and unfollow share the network-error message.
        error.printStackTrace();
        view.showNetWorkError();
    }

    @Override
    public void blockUser(boolean black, int userId) {
        String path;
        // black=true uses "black_user" and false uses "unblack_user"; the request carries only the
        // user id, with no reason.
        if (black) {
            path = "black_user";
        } else {
            path = "unblack_user";
        }

        // block or unblock current profiled user
        ApiClient.getService()
                .blockUser(path, new UserRelationRequest(userId))
                .compose(RxSchedulers.<ServerResponse>ioMainTransformer())
                .subscribe(BlockResultAction.create(this, black),
                        new SafeErrorAction(BlockErrorAction.create(this)));
    }

    void handleBlockResponse(boolean black, ServerResponse response) {
        // Unlike handleResidentInfo, only ErrorCode is checked. On success, the view gets the
        // direction that was requested.
        if (response.ErrorCode == 0) {
            view.showBlockResult(black);
        } else {//just report when block user
            // Failed unblocks show nothing; only a failed block shows the server's error code.
            if (black) {
                view.showBlockErrorMsg(response.ErrorCode);
            }
        }
    }

    void handleBlockError(Throwable error) {
        // Transport failures for block and unblock share the network-error message.
        error.printStackTrace();
        view.showNetWorkError();
    }

    @Override
    public void unfollowUser(int userId) {
        // Uses the unfollow path with a null reason, so its failures show nothing, and only the
        // network error is shown if the request itself fails.
        followUser(false, userId, null);
    }
}
