/*
 * Loads the user's friend list for a contacts view and shows it only after the messenger has
 * fetched any user records it lacks for those friends. The constructor links the presenter and the
 * view, and start calls loadFriends. loadFriends shows loading, requests friends through
 * ApiClient, maps each friend to an ApiUserOutPeer built from its Id and AccessSalt, and passes
 * the collected peers to loadMissingUsers. A failure in the request, the list step or the user
 * load ends in onErrorAction.
 */
package com.belvono.starcity.im.contacts;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.ErrorAction;
import com.belvono.starcity.api.RxSchedulers;

import im.actor.core.api.ApiUserOutPeer;
import im.actor.sdk.util.ActorSDKMessenger;

import rx.Observable;

public class ContactsPresenter implements ContactsContract.ContactsPresenter {

    private ContactsContract.ContactsView mContactsView;

    public ContactsPresenter(ContactsContract.ContactsView view) {
        this.mContactsView = view;
        // The view gets its presenter reference during construction, so the reference exists
        // before start runs.
        this.mContactsView.setPresenter(this);
    }

    @Override
    public void start() {
        loadFriends();
    }

    @Override
    public void loadFriends() {
        mContactsView.showLoading();
        ApiClient.init()
                .friends()
                .compose(RxSchedulers.io_main())
                .subscribe(friends -> {
                    // first load each user's information, then refresh the page
                    Observable.from(friends)
                            .map(user -> new ApiUserOutPeer(user.Id, user.AccessSalt))
                            .toList()
                            .subscribe(peers -> {
                                        ActorSDKMessenger.messenger().loadMissingUsers(peers)
                                                .then(i -> {
                                                    // The view is given the friends list returned by the
                                                    // API; the user load only has to finish first.
                                                    mContactsView.dismissProgress();
                                                    mContactsView.showContacts(friends);
                                                })
                                                .failure(e -> {
                                                    onErrorAction(e);
                                                });
                                    }
                            , e -> onErrorAction(e));
                }, new ErrorAction(e -> onErrorAction(e)));
    }

    final void onErrorAction(Throwable e) {
        mContactsView.dismissProgress();
        mContactsView.showEmpty();
        // getMessage can be null, and that value reaches showError unchanged.
        mContactsView.showError(e.getMessage());
    }
}
