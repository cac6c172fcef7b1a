/*
 * Loads pages of followers, followees or friends for a user and hands each page to the view.
 * getResidentList writes the user id and saved start offset into the shared request, then
 * dispatches on type to one of three loaders. Each loader sends the request through ApiClient and,
 * on a response, saves NextStart for the next call and passes IsLastPage with the matching list to
 * the view. The isLoading flag drops calls made while a request is pending.
 */
package com.belvono.starcity.ui.user;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.ErrorAction;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.model.constant.ResidentListType;
import com.belvono.starcity.model.request.ResidentListRequest;
import com.belvono.starcity.model.response.ResidentListResponse;

public class ResidentListPresenter implements ResidentListContract.Presenter, ResidentListType {

    private ResidentListContract.View mResidentListView;

    /**
     * A single request object is reused for every call, with its id and start overwritten before
     * each load.
     */
    private ResidentListRequest mRequest;

    /**
     * Set before a request is sent and cleared in both the success and the error callback.
     */
    private boolean isLoading;

    /**
     * Offset of the next page: it starts at 0 and is replaced by NextStart from each non-null
     * response, so repeated calls walk forward one page at a time.
     */
    private int mStart;

    public ResidentListPresenter(ResidentListContract.View residentListView) {
        this.mResidentListView = residentListView;
        this.mRequest = new ResidentListRequest();
    }

    @Override
    public void getResidentList(int type, int user_id) {
        // While a load is pending, the call is ignored rather than queued.
        if (!isLoading) {
            isLoading = true;
            mRequest.setIdAndStart(user_id, mStart);
            // A type of 0 loads followers, 1 loads followees and 2 loads friends; any other value
            // sends no request.
            if (type == 0) {
                getFollowerList();
            } else if (type == 1) {
                getFolloweeList();
            } else if (type == 2) {
                getFriendList();
            }
        }
    }

    private void getFollowerList() {
        ApiClient.getService()
                .getFollowerList(mRequest)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe((ResidentListResponse residentListResponse) -> {
                            isLoading = false;
                            // A null response clears the flag but leaves both mStart and the view
                            // untouched.
                            if (residentListResponse != null) {
                                mStart = residentListResponse.NextStart;
                                mResidentListView.setResidentList(residentListResponse.IsLastPage, residentListResponse.FollowerList);
                            }
                        },
                        new ErrorAction(throwable -> {
                            // On failure mStart is kept, so the next call asks for the same page
                            // again.
                            isLoading = false;
                            mResidentListView.getResidentListError();
                        }));
    }

    private void getFolloweeList() {
        ApiClient.getService()
                .getFolloweeList(mRequest)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe((ResidentListResponse residentListResponse) -> {
                            isLoading = false;
                            if (residentListResponse != null) {
                                mStart = residentListResponse.NextStart;
                                mResidentListView.setResidentList(residentListResponse.IsLastPage, residentListResponse.FolloweeList);
                            }
                        },
                        new ErrorAction(throwable -> {
                            isLoading = false;
                            mResidentListView.getResidentListError();
                        }));
    }

    private void getFriendList() {
        ApiClient.getService()
                .getFriendList(mRequest)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe((ResidentListResponse residentListResponse) -> {
                            isLoading = false;
                            if (residentListResponse != null) {
                                mStart = residentListResponse.NextStart;
                                mResidentListView.setResidentList(residentListResponse.IsLastPage, residentListResponse.FriendList);
                            }
                        },
                        new ErrorAction(throwable -> {
                            isLoading = false;
                            mResidentListView.getResidentListError();
                        }));
    }
}
