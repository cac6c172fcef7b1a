/*
 * Loads the user's friend list from the server one page at a time and keeps every fetched entry in
 * one list, which goes to the view after each response. It also filters that list locally by name
 * or pinyin spelling for searches. getContactList ignores calls while a request is in flight and
 * sends the offset taken from the previous response's NextStart. A response whose NextStart is
 * zero replaces the stored list instead of extending it. Search results go back through
 * showSearchResult rather than showContactList.
 */
package com.belvono.starcity.ui.share.activity;

import android.content.Context;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.local.share.PeerInterface;
import com.belvono.starcity.model.request.ResidentListRequest;
import com.belvono.starcity.model.response.ResidentListResponse;
import com.sina.weibo.sdk.register.mobile.PinyinUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class ContactsPresenter implements ContactsShareContract.Presenter {

    private int mUserId;
    private ContactsShareContract.View mContactView;
    /**
     * Holds every page received so far. It is cleared only when a response reports NextStart 0.
     */
    private List<PeerInterface> mFullPeerList = new ArrayList<>();
    private ResidentListRequest mRequest;
    /**
     * Offset sent with the next request. It starts at 0 and is then copied from each response's
     * NextStart.
     */
    private int mStart;
    private boolean isLoading;
    private boolean isLastPage;
    private PinyinUtils mPinyinUtils;

    ContactsPresenter(ContactsShareContract.View view, int userId) {
        mUserId = userId;
        mContactView = view;
        mRequest = new ResidentListRequest(mUserId);
        // The view is cast to Context, so it must be a Context such as the activity.
        mPinyinUtils = PinyinUtils.getInstance((Context)mContactView);
    }

    @Override
    public void start() {
        getContactList();
    }

    @Override
    public void getContactList() {
        // Overlapping calls, for example repeated endless-scroll triggers, are dropped. Both the
        // success and the error path reset isLoading.
        if (isLoading) {
            return;
        }
        isLoading = true;
        // Trace: the first call sends start 0; if the response has NextStart 20, the next call
        // sends 20.
        mRequest.setStart(mStart);
        ApiClient.getService()
                .getFriendList(mRequest)
                .compose(RxSchedulers.<ResidentListResponse>ioMainTransformer())
                .subscribe(response -> {
                    if (response != null) {
                        mStart = response.NextStart;
                        isLastPage = response.IsLastPage;
                        List<User> list = response.FriendList;
                        // This compares the newly assigned offset, so a response with NextStart 0
                        // wipes the earlier pages before its own entries are added.
                        if (mStart == 0) {
                            mFullPeerList.clear();
                        }
                        if (list != null && !list.isEmpty()) {
                            mFullPeerList.addAll(list);
                        }
                    }
                    // The view is refreshed even when the response is null, and it gets the
                    // unchanged list.
                    showContactList();
                    isLoading = false;
                }, new SafeErrorAction(throwable -> {
                    showContactList();
                    isLoading = false;
                    throwable.printStackTrace();
                }));
    }

    @Override
    public void showContactList() {
        mContactView.showContactList(mFullPeerList);
    }

    @Override
    public void searchContactListWithKeyWords(String keyWords) {
        // With nothing loaded, no search result is pushed and the view keeps what it already
        // shows.
        if (mFullPeerList.isEmpty()) return;

        // The filter iterates a copy, so pages added to mFullPeerList while it runs do not change
        // the list being filtered.
        Observable.from(new ArrayList<PeerInterface>(mFullPeerList))
                .filter(peerInterface -> {
                    // match the lower-cased name first, then its pinyin spelling
                    String name = peerInterface.getName().toLowerCase();
                    // keyWords must already be lower-case to match; the activity lower-cases it
                    // before calling.
                    if (name.contains(keyWords)) {
                        return true;
                    } else {
                        String pinyinStr = mPinyinUtils.getPinyin(name);

                        return pinyinStr.contains(keyWords);
                    }
                })
                .compose(RxSchedulers.<PeerInterface>ioMainTransformer())
                .toList()
                .subscribe(peerInterfaces -> mContactView.showSearchResult(peerInterfaces)
                , Throwable::printStackTrace);
    }
}
