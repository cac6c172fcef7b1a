package com.belvono.starcity.ui.tab.message.dialog;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvono.starcity.im.ChatCodes;
import com.belvono.starcity.MyApplication;
import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.request.UpdateUserInfoRequest;
import com.belvono.starcity.model.response.UpdateUserInfoResponse;
import com.belvono.starcity.util.ImageUrls;
import com.facebook.drawee.view.SimpleDraweeView;

import im.actor.core.entity.Dialog;
import im.actor.core.entity.PeerType;
import im.actor.core.viewmodel.generics.IntValueModel;
import im.actor.runtime.generic.mvvm.BindedDisplayList;
import im.actor.runtime.generic.mvvm.DisplayList;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.DateFormatting;
import im.actor.sdk.util.IMUserInfo;
import im.actor.sdk.util.IMUserUpdateContext;
import im.actor.sdk.util.Screen;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The conversation list of the message tab: the messenger's dialogs, newest first, with the name
 * and avatar of each private peer from the IM user cache (missing ones are fetched in one batch).
 * Pulling down checks the connection. Subclasses act on taps and long presses.
 */
public abstract class DialogListFragment extends BaseFragment {

    private SwipeRefreshLayout refreshLayout;
    private View emptyView;
    private DialogsAdapter adapter;
    private BindedDisplayList<Dialog> displayList;
    private DisplayList.BackgroundListListener listListener;

    protected abstract void onDialogClicked(Dialog dialog);

    protected abstract boolean onDialogLongClicked(Dialog dialog);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialogs, container, false);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        refreshLayout.setOnRefreshListener(RefreshListener.create(this));
        emptyView = view.findViewById(R.id.empty_view);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.dialogs_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DialogsAdapter();
        recyclerView.setAdapter(adapter);

        displayList = ActorSDKMessenger.messenger().getDialogsDisplayList();
        listListener = DialogListListener.create(this);
        displayList.addBackgroundListener(listListener);
        showDialogList(displayList.getList());
        return view;
    }

    @Override
    public void onDestroyView() {
        displayList.removeBackgroundListener(listListener);
        super.onDestroyView();
    }

    /**
     * Told on the messenger's side of every list change: counts the unread messages and hands the
     * list to the main thread.
     */
    void handleBackgroundList(ArrayList list) {
        Observable.create(ListObservableOnSubscribe.create(list))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(IntegerAction.getInstance(), StackTracePrinter.getInstance());
        View view = getView();
        if (view != null) {
            view.post(DialogListRunnable.create(this, list));
        }
    }

    static void countUnread(ArrayList list, Subscriber subscriber) {
        int count = 0;
        for (Object item : list) {
            count += ((Dialog) item).getUnreadCount();
        }
        subscriber.onNext(count);
        subscriber.onCompleted();
    }

    static void notifyDialogCounter(Integer counter) {
        IntValueModel model = MyApplication.getInstance().getDialogCounter();
        if (model != null) {
            model.change(counter);
        }
    }

    void showDialogList(ArrayList list) {
        if (adapter == null) {
            return;
        }
        adapter.setDialogs(list);
        emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        loadMissingUsers(list);
    }

    void reloadDialogs() {
        showDialogList(displayList.getList());
    }

    void reload() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches name and avatar of the private peers that the IM user cache lacks, then redraws.
     */
    private void loadMissingUsers(List<Dialog> dialogs) {
        List<Dialog> missing = new ArrayList<>();
        for (Dialog dialog : dialogs) {
            if (dialog.getPeer().getPeerType() == PeerType.PRIVATE && dialog.getPeer().getPeerId() >= ChatCodes.MIN_USER_ID
                    && !IMUserUpdateContext.getInstance().containsKey(dialog.getPeer().getPeerId())) {
                missing.add(dialog);
            }
        }
        if (missing.isEmpty()) {
            return;
        }
        Observable.from(missing)
                .map(DialogKeyFunc.getInstance())
                .toList()
                .flatMap(ids -> ApiClient.getService().updateIMUserInfo(new UpdateUserInfoRequest((List<Integer>) (List) ids)))
                .flatMap(UpdateUserInfoFunc.getInstance())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UserUpdateAction.getInstance(), StackTracePrinter.getInstance(), ReloadAction.create(this));
    }

    static Integer getDialogKey(Dialog dialog) {
        return dialog.getPeer().getPeerId();
    }

    static Observable<User> getUserFromResponse(UpdateUserInfoResponse response) {
        return response.ResidentInfoList == null ? Observable.<User>empty() : Observable.from(response.ResidentInfoList);
    }

    static void onUserInfoUpdated(User user) {
        IMUserUpdateContext.getInstance().add(user.Id, new IMUserInfo(user.Name, user.AvatarURL, null,
                user.IsFriend, user.IsFollowed, user.InBlackList, user.ChatMode == 1, user.Gender,
                user.Horoscope));
    }

    /**
     * Pull to refresh: checks the connection, and the spinner stops after a second.
     */
    void checkNetworkAndConnection() {
        ActorSDKMessenger.messenger().forceConnectionCheck();
        refreshLayout.postDelayed(StopRefreshingRunnable.create(this), 1000);
    }

    void stopRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    private class DialogsAdapter extends RecyclerView.Adapter<DialogHolder> {
        private final List<Dialog> dialogs = new ArrayList<>();

        void setDialogs(List<Dialog> list) {
            dialogs.clear();
            dialogs.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public DialogHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DialogHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_dialog_item, parent, false));
        }

        @Override
        public void onBindViewHolder(DialogHolder holder, int position) {
            holder.bind(dialogs.get(position));
        }

        @Override
        public int getItemCount() {
            return dialogs.size();
        }
    }

    private class DialogHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {
        private final SimpleDraweeView avatar;
        private final TextView title;
        private final TextView text;
        private final TextView time;
        private final TextView counter;
        private Dialog dialog;

        DialogHolder(View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.dialog_avatar);
            title = (TextView) itemView.findViewById(R.id.dialog_title);
            text = (TextView) itemView.findViewById(R.id.dialog_text);
            time = (TextView) itemView.findViewById(R.id.dialog_time);
            counter = (TextView) itemView.findViewById(R.id.dialog_counter);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        void bind(Dialog dialog) {
            this.dialog = dialog;
            IMUserInfo info = dialog.getPeer().getPeerType() == PeerType.PRIVATE
                    ? IMUserUpdateContext.getInstance().get(dialog.getPeer().getPeerId()) : null;
            title.setText(info != null && !TextUtils.isEmpty(info.name) ? info.name : dialog.getDialogTitle());
            if (info != null && !TextUtils.isEmpty(info.avatar)) {
                int px = Screen.dp(48);
                avatar.setImageURI(Uri.parse(ImageUrls.getThumbnailUrl(info.avatar, px, px)));
            } else {
                avatar.setImageURI((Uri) null);
            }
            text.setText(dialog.getText());
            time.setText(dialog.getDate() > 0 ? DateFormatting.formatTime(dialog.getDate()) : "");
            int unread = dialog.getUnreadCount();
            counter.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            counter.setText(unread > 99 ? "99+" : String.valueOf(unread));
        }

        @Override
        public void onClick(View v) {
            if (dialog != null) {
                onDialogClicked(dialog);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            return dialog != null && onDialogLongClicked(dialog);
        }
    }
}
