package com.belvono.starcity.ui.tab.message.chat.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvono.starcity.R;
import com.belvono.starcity.util.router.ActivityRouter;

import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.generic.mvvm.BindedDisplayList;
import im.actor.runtime.generic.mvvm.DisplayList;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.util.ActorSDKMessenger;

import java.io.IOException;

/**
 * The message list of one conversation (peer in the arguments as bytes under EXTRA_PEER), newest
 * message at the bottom. Bubble taps come here through the adapter; subclasses pick the messages
 * they handle in handleMessage.
 */
public abstract class AbstractChatFragment extends BaseFragment implements DisplayList.Listener {

    /**
     * The reaction a long press puts on a message, or takes off again.
     */
    public static final String REACTION = "\u2764";

    protected MessageListAdapter messagesAdapter;
    protected RecyclerView recyclerView;

    private Peer peer;
    private BindedDisplayList<Message> displayList;
    private int lastSize;

    public AbstractChatFragment(boolean unbindOnPause) {
        setUnbindOnPause(unbindOnPause);
    }

    public Peer getPeer() {
        if (peer == null) {
            try {
                peer = Bser.parse(new Peer(), getArguments().getByteArray("EXTRA_PEER"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return peer;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_messages, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.messages_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // The display list holds the newest message first; it shows at the bottom.
        layoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(layoutManager);

        displayList = ActorSDKMessenger.messenger().getMessageDisplayList(getPeer());
        messagesAdapter = new MessageListAdapter(displayList, this, getActivity());
        recyclerView.setAdapter(messagesAdapter);
        lastSize = displayList.getSize();
        displayList.addListener(this);
        return view;
    }

    @Override
    public void onCollectionChanged() {
        int size = displayList.getSize();
        if (size > lastSize) {
            onItemAdded(0);
            recyclerView.scrollToPosition(0);
        } else if (size < lastSize) {
            onItemRemoved(0);
        }
        lastSize = size;
    }

    @Override
    public void onDestroyView() {
        if (displayList != null) {
            displayList.removeListener(this);
        }
        if (messagesAdapter != null) {
            messagesAdapter.dispose();
        }
        // Recycles the rows, so each holder is unbound as the list goes.
        recyclerView.setAdapter(null);
        super.onDestroyView();
    }

    public void onItemAdded(int position) {
    }

    public void onItemRemoved(int position) {
    }

    /**
     * @return true when the message was handled and the bubble's own tap action must not run.
     */
    public boolean handleMessage(Message message) {
        return false;
    }

    public boolean onMessageClick(Message message) {
        return handleMessage(message);
    }

    public void onMessageLongClick(Message message, boolean hasMyReaction) {
        if (hasMyReaction) {
            execute(ActorSDKMessenger.messenger().removeReaction(getPeer(), message.getRid(), REACTION),
                    R.string.progress_common);
        } else {
            execute(ActorSDKMessenger.messenger().addReaction(getPeer(), message.getRid(), REACTION),
                    R.string.progress_common);
        }
    }

    public void onAvatarClick(int uid) {
        Intent intent = ActivityRouter.getUserProfileIntent(getActivity(), uid);
        if (intent != null) {
            startActivity(intent);
        }
    }

    public void onActionClick(int id, Message message) {
        Fragment parent = getParentFragment();
        if (parent instanceof ChatHostFragment) {
            ((ChatHostFragment) parent).onActionClick(id, message);
        }
    }
}
