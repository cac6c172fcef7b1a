/*
 * Loads the friends list in two stages. First, the friends call from ApiClient is composed with
 * RxSchedulers.ioMainTransformer. Then each User becomes an ApiUserOutPeer, and the messenger's
 * loadMissingUsers must succeed before the list is shown. All three failure callbacks shown here
 * end in onLoadError.
 */
package com.belvono.starcity.im.contacts;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.User;

import im.actor.core.api.ApiUserOutPeer;
import im.actor.sdk.util.ActorSDKMessenger;

import java.util.List;

import rx.Observable;

public class ContactsPresenterImpl implements ContactsContract.ContactsPresenter {
    private ContactsContract.ContactsView view;

    public ContactsPresenterImpl(ContactsContract.ContactsView view) {
        this.view = view;
        // The presenter registers itself with the view while being built, so the view can call
        // start once its widgets exist.
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        loadFriends();
    }

    @Override
    public void loadFriends() {
        view.showLoading();
        ApiClient.getService().friends()
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(ContactsListAction.create(this), new SafeErrorAction(ContactsErrorAction.create(this)));
    }

    void renderFriends(List list) {
        // No scheduler is applied, so mapping runs on the calling thread; the original User list
        // travels with the peers so it can be shown after loading.
        Observable.from(list)
                .map(UserOutPeerMapper.getInstance())
                .toList().subscribe(MissingUsersAction.create(this, list), LoadErrorAction.create(this));
    }

    static ApiUserOutPeer toOutPeer(User user) {
        return new ApiUserOutPeer(user.Id, user.AccessSalt);
    }

    void loadMissingFriendUsers(List list, List<ApiUserOutPeer> outPeer) {
        ActorSDKMessenger.messenger().loadMissingUsers(outPeer).then(UsersLoadedConsumer.create(this, list))
                .failure(LoadFailureConsumer.create(this));
    }

    /**
     * The Void result is ignored; only the list captured at the first stage is rendered.
     */
    void onUsersLoaded(List<User> users, im.actor.runtime.actors.messages.Void v) {
        view.dismissProgress();
        // A null or empty list, for example [], leads to showEmpty rather than an empty
        // RecyclerView.
        if (users == null || users.isEmpty()) {
            view.showEmpty();
        } else {
            view.showContacts(users);
        }
    }

    void onLoadError(Throwable throwable) {
        view.dismissProgress();
        // showEmpty runs before showError, so the list is hidden and the error text replaces the
        // empty-state text.
        view.showEmpty();
        view.showError(throwable.getMessage());
    }
}
