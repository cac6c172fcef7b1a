// Part of the stand-in for the IM SDK: the chat list adapter; knows its screen and peer. A message's row
// comes from the first of the delegate's layouters that matches its content, else from the holder of its
// content type (the SDK's own text, location and service holders are the app's copies of them).
package im.actor.sdk.controllers.conversation.messages;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvono.starcity.R;
import com.belvono.starcity.ui.tab.message.chat.message.content.LocationHolder;
import com.belvono.starcity.ui.tab.message.chat.message.content.ServiceHolder;
import com.belvono.starcity.ui.tab.message.chat.message.content.TextHolder;

import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.LocationContent;
import im.actor.core.entity.content.ServiceContent;
import im.actor.core.entity.content.TextContent;
import im.actor.core.viewmodel.ConversationVM;
import im.actor.runtime.android.view.BindedListAdapter;
import im.actor.runtime.generic.mvvm.BindedDisplayList;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.controllers.conversation.messages.content.AbsMessageViewHolder;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedList;
import im.actor.sdk.util.ActorSDKMessenger;

import java.util.ArrayList;

public class MessagesAdapter extends BindedListAdapter<Message, AbsMessageViewHolder> {
    private final Fragment fragment;
    private final Peer peer;
    private final ArrayList<BubbleLayouter> layouters = new ArrayList<>();

    public MessagesAdapter(BindedDisplayList<Message> list, Fragment fragment, Peer peer) {
        super(list);
        this.fragment = fragment;
        this.peer = peer;
        ActorSDK.sharedActor().getDelegate().configureChatViewHolders(layouters);
        layouters.add(new ContentLayouter(TextContent.class, R.layout.adapter_dialog_text, TextHolder::new));
        layouters.add(new ContentLayouter(LocationContent.class, R.layout.adapter_dialog_location, LocationHolder::new));
        layouters.add(new ContentLayouter(ServiceContent.class, R.layout.adapter_dialog_service, ServiceHolder::new));
    }

    public Fragment getMessagesFragment() { return fragment; }

    public Peer getPeer() { return peer; }

    @Override
    public int getItemViewType(int position) {
        AbsContent content = getItem(position).getContent();
        for (int i = 0; i < layouters.size(); i++) {
            if (layouters.get(i).isMatch(content)) return i;
        }
        throw new IllegalArgumentException("no message holder for " + content);
    }

    @Override
    public AbsMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return layouters.get(viewType).onCreateViewHolder(this, parent, peer);
    }

    @Override
    public void onBindViewHolder(AbsMessageViewHolder holder, int index, Message item) {
        ConversationVM vm = ActorSDKMessenger.messenger().getConversationVM(peer);
        holder.bindData(item, index > 0 ? getItem(index - 1) : null, index < getItemCount() - 1 ? getItem(index + 1) : null,
                vm.getReadDate().get(), vm.getReceiveDate().get(),
                ((PreprocessedList) getPreprocessedList()).getPreprocessedData()[index]);
    }

    @Override
    public void onViewRecycled(AbsMessageViewHolder holder) { holder.unbind(); }

    private interface HolderFactory {
        AbsMessageViewHolder create(MessagesAdapter adapter, View itemView, Peer peer);
    }

    /** A content type's holder on its row layout. */
    private static final class ContentLayouter implements BubbleLayouter {
        private final Class<? extends AbsContent> type;
        private final int layout;
        private final HolderFactory factory;

        ContentLayouter(Class<? extends AbsContent> type, int layout, HolderFactory factory) {
            this.type = type;
            this.layout = layout;
            this.factory = factory;
        }

        @Override
        public boolean isMatch(AbsContent content) { return type.isInstance(content); }

        @Override
        public AbsMessageViewHolder onCreateViewHolder(MessagesAdapter adapter, ViewGroup parent, Peer peer) {
            return factory.create(adapter, LayoutInflater.from(parent.getContext()).inflate(layout, parent, false), peer);
        }
    }
}
