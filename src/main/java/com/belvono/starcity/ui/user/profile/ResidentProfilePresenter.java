/*
 * Drives a resident profile screen: it loads the resident's info and a paged personal feed, and
 * sends follow and block requests through the API service, with an RxJava transformer moving the
 * work off and back onto the main thread. Each response comes back through a small callback object
 * that calls a package-private handler here, which updates the view. Refresh and load-more share
 * the paging state. nextStart is the server cursor and lastPage stops further loads. The loading
 * flags keep at most one load-more in flight and let a refresh discard an older load-more result.
 */
package com.belvono.starcity.ui.user.profile;

import android.content.Context;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.SpecialError;
import com.belvono.starcity.model.request.UserRelationRequest;
import com.belvono.starcity.model.response.FeedResponse;
import com.belvono.starcity.model.response.FollowOrNotResponse;
import com.belvono.starcity.model.response.ResidentInfoResponse;
import com.belvono.starcity.model.response.ServerResponse;

import im.actor.sdk.util.IMUserInfo;
import im.actor.sdk.util.IMUserUpdateContext;

public class ResidentProfilePresenter implements ResidentProfileContract.ResidentProfilePresenter {
    private Context context;
    private ResidentProfileContract.ResidentProfileView view;

    /**
     * Set by loadResidentInfo and read by every feed request, so that call must run before any
     * feed load.
     */
    private int residentId;
    /**
     * Paging cursor taken from the last accepted feed response; reset to an empty string whenever
     * a refresh starts.
     */
    private String nextStart;
    /**
     * True while any feed request is in flight; a stale load-more result leaves it set for the
     * refresh to clear.
     */
    private boolean loading;
    /**
     * Copied from the last accepted response; once true, load-more calls do nothing until a
     * refresh brings a response that clears it.
     */
    private boolean lastPage;
    /**
     * loadingMore is set while a load-more request is in flight, and loadMoreStale marks that its
     * result was overtaken by a refresh and must be dropped.
     */
    private boolean loadingMore;
    private boolean loadMoreStale;

    public ResidentProfilePresenter(Context context, ResidentProfileContract.ResidentProfileView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadResidentInfo(int residentId) {
        this.residentId = residentId;

        // The info and the first feed page are requested together, so their results can arrive in
        // either order.
        ApiClient.getService().getResidentInfo(residentId)
                .compose(RxSchedulers.<ResidentInfoResponse>ioMainTransformer())
                .subscribe(ResidentInfoCallback.create(this),
                        new SafeErrorAction(PrintStackTraceAction.getInstance()));
        loadPersonalFeed();
    }

    void handleResidentInfo(ResidentInfoResponse residentInfo) {
        if (residentInfo.ErrorCode == 0 && residentInfo.ResidentInfo != null) {
            view.setResidentResponse(residentInfo);
        }
    }

    @Override
    public void loadPersonalFeed() {
        nextStart = "";
        // A load-more still in flight would append its page after this fresh first page, so it is
        // marked stale. Example: a load-more is running and a refresh starts, so stale becomes
        // true; when the load-more answers, applyFeedAppend drops it and leaves loading for the
        // refresh to clear.
        loadMoreStale = loadingMore;
        loading = true;

        ApiClient.getService().getPersonalFeedData(residentId, nextStart)
                .compose(RxSchedulers.<FeedResponse>ioMainTransformer())
                .subscribe(RefreshFeedCallback.create(this),
                        new SafeErrorAction(RefreshErrorCallback.create(this)));
    }

    void applyFeedRefresh(FeedResponse response) {
        loading = false;
        nextStart = response.NextStart;
        lastPage = response.IsLastPage;

        view.setPersonalFeedData(response.EntityList, false);
    }

    void onFeedRefreshError(Throwable t) {
        // On failure the view is told the feed is empty rather than keeping the old items.
        loading = false;
        view.setPersonalFeedEmpty();
    }

    @Override
    public void reloadPersonalFeed() {
        // Returns early while a refresh or load-more is running, so a refresh that finished first
        // still blocks paging until the older load-more answers.
        if (loading || loadingMore) {
            return;
        }

        if (lastPage) {
            return;
        }

        loading = true;
        loadingMore = true;
        ApiClient.getService().getPersonalFeedData(residentId, nextStart)
                .compose(RxSchedulers.<FeedResponse>ioMainTransformer())
                .subscribe(LoadMoreFeedCallback.create(this),
                        new SafeErrorAction(LoadMoreErrorCallback.create(this)));
    }

    void applyFeedAppend(FeedResponse response) {
        // loadingMore is cleared before the stale check, so paging unblocks even when this result
        // is dropped.
        loadingMore = false;
        if (loadMoreStale) {
            loadMoreStale = false;
            return;
        }
        loading = false;
        nextStart = response.NextStart;
        lastPage = response.IsLastPage;

        view.setPersonalFeedData(response.EntityList, true);
    }

    void onLoadMoreError(Throwable t) {
        loadingMore = false;
        if (loadMoreStale) {
            loadMoreStale = false;
            return;
        }
        loading = false;
    }

    @Override
    public void followUser(boolean follow, final int userId, String userName) {
        // The service takes the action as a type string chosen from the flag.
        String type = "unfollow";
        if (follow) {
            type = "follow";
        }
        ApiClient.getService().followOrNotUser(type, new UserRelationRequest(userName, userId))
                .compose(RxSchedulers.<FollowOrNotResponse>ioMainTransformer())
                .subscribe(FollowResultCallback.create(this, follow, userId),
                        new SafeErrorAction(FollowErrorCallback.create(this)));
    }

    void handleFollowResponse(boolean follow, final int userId, FollowOrNotResponse followOrNot) {
        if (followOrNot == null) {
            return;
        }

        // A special error takes precedence over the success check and ends handling.
        SpecialError specialError = followOrNot.getSpecialError();
        if (specialError != null) {
            view.showSpecialError(specialError);
            return;
        }

        if (followOrNot.isSuccessful()) {
            view.showFollowResult(follow, followOrNot.isNewFriendMade());

            // The cached IM user entry gets the new follow and friend flags; any failure here is
            // printed and swallowed, because the view has already shown the result.
            try {
                IMUserUpdateContext updateContext = IMUserUpdateContext.getInstance();
                IMUserInfo info = updateContext.get(userId);
                if (info != null) {
                    info.IsFollowed = follow;
                    info.IsFriend = followOrNot.isNewFriendMade();
                }
                updateContext.add(userId, info);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        } else {
            // A failed unfollow shows nothing; only a failed follow reports its error code.
            if (follow) {
                view.showFollowError(followOrNot.ErrorCode);
            }
        }
    }

    void handleFollowError(Throwable error) {
        error.printStackTrace();
        if (view != null) {
            view.showNetWorkError();
        }
    }

    @Override
    public void unfollowUser(int userId) {
        // Unfollowing passes no user name to the relation request.
        followUser(false, userId, null);
    }

    @Override
    public void blockUser(boolean block, int userId) {
        String type = "black_user";
        if (!block) {
            type = "unblack_user";
        }

        // The block request carries only the user id; the block flag travels with the success
        // action so the result can be reported for the right direction.
        ApiClient.getService().blockUser(type, new UserRelationRequest(userId))
                .compose(RxSchedulers.<ServerResponse>ioMainTransformer())
                .subscribe(ResidentBlockResultAction.create(this, block),
                        new SafeErrorAction(BlockErrorCallback.create(this)));
    }

    void handleBlockResponse(boolean block, ServerResponse blockResponse) {
        if (blockResponse == null) {
            return;
        }

        if (blockResponse.isSuccessful()) {
            view.showBlockResult(block);
        } else {
            view.showBlockError(blockResponse.ErrorCode);
        }
    }

    void handleBlockError(Throwable error) {
        error.printStackTrace();
        if (view != null) {
            view.showNetWorkError();
        }
    }
}
