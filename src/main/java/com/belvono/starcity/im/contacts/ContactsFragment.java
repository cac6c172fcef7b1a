/*
 * Acts as the ContactsView for the friend list: onCreateView builds a RecyclerView, an empty-state
 * text and a progress bar, then starts the presenter. The presenter then calls showLoading,
 * showContacts or showEmpty, showError and dismissProgress. Row taps reach onContactSelected
 * through ContactClickBridge, which opens a chat with the tapped user unless that user is the
 * current one.
 */
package com.belvono.starcity.im.contacts;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belvono.starcity.R;
import com.belvono.starcity.model.User;
import com.belvono.starcity.ui.base.ProgressDialogFragment;
import com.belvono.starcity.util.router.ActivityRouter;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import im.actor.sdk.util.ActorSDKMessenger;

import java.util.List;

public class ContactsFragment extends ProgressDialogFragment implements ContactsContract.ContactsView {
    private ContactsContract.ContactsPresenter presenter;
    private RecyclerView recyclerView;
    private TextView emptyText;
    private ContactsAdapter adapter;
    private CircularProgressBar progressBar;

    /**
     * Built once for each fragment instance, so every adapter created in onCreateView shares this
     * listener.
     */
    ContactClickListener clickListener = ContactClickBridge.create(ContactsFragment.this);

    @Override
    public void setPresenter(ContactsContract.ContactsPresenter o) {
        bindPresenter(o);
    }

    public void bindPresenter(ContactsContract.ContactsPresenter contactsPresenter) {
        this.presenter = contactsPresenter;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's XML layout params are dropped; the fragment
        // manager attaches the view to its container.
        View view = inflater.inflate(R.layout.fragment_contacts_custom, null);

        this.recyclerView = (RecyclerView) view.findViewById(R.id.contacts);
        emptyText = (TextView) view.findViewById(R.id.empty_contacts_text);
        progressBar = (CircularProgressBar) view.findViewById(R.id.loadingProgress);

        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));

        adapter = new ContactsAdapter(clickListener);
        recyclerView.setAdapter(adapter);

        // setPresenter must already have run; ContactsActivity ensures this by constructing
        // ContactsPresenterImpl before adding the fragment.
        presenter.start();

        return view;
    }

    @Override
    public void showContacts(List<User> list) {
        recyclerView.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
        adapter.setContacts(list);
    }

    @Override
    public void showEmpty() {
        recyclerView.setVisibility(View.GONE);
        emptyText.setText("你还没有好友");
        emptyText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String message) {
        // The list is not hidden here; on failures the presenter calls showEmpty first, so this
        // text replaces the empty-state message.
        emptyText.setText("网络请求失败");
        emptyText.setVisibility(View.VISIBLE);
        // The fallback text is always shown; a toast follows only for a non-empty message while attached.
        if (!TextUtils.isEmpty(message) && this.getContext() != null) {
            Toast.makeText(this.getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onContactSelected(User user) {
        // Tapping your own entry does nothing.
        if (user.Id == ActorSDKMessenger.myUid()) {
            return;
        }
        startActivity(ActivityRouter.getChatIntent(getActivity(), user.Id, false));
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissProgress() {
        // INVISIBLE rather than GONE keeps the bar's space, so the layout does not shift when
        // loading ends.
        progressBar.setVisibility(View.INVISIBLE);
    }

    public interface ContactClickListener {
        void onContactClick(User user);
    }
}
