/*
 * Feeds a conversation's bound message list into a RecyclerView, choosing a view holder per
 * message content through a HolderRegistry of factories. Construction registers the factories,
 * reads the conversation's read and receive dates, and binds listeners that refresh rows when
 * those dates move. RecyclerView callbacks are routed to public methods: the view type comes from
 * the content, creation goes to the registry, and binding passes the neighbouring messages, the
 * cached dates and the row's preprocessed data. Selection, focus and unread-marker state are kept
 * here for the holders to query.
 */
package com.belvono.starcity.ui.tab.message.chat.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.view.ViewGroup;

import com.belvono.starcity.ui.tab.message.chat.bubble.TextMessageHolder;

import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.viewmodel.ConversationVM;
import im.actor.runtime.android.view.BindedListAdapter;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.generic.mvvm.BindedDisplayList;
import im.actor.runtime.mvvm.Value;
import im.actor.runtime.mvvm.ValueChangedListener;
import im.actor.sdk.controllers.ActorBinder;
import im.actor.sdk.controllers.conversation.messages.content.AbsMessageViewHolder;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedList;
import im.actor.sdk.util.ActorSDKMessenger;

import java.util.ArrayList;
import java.util.HashMap;

public class MessageListAdapter extends BindedListAdapter {

    private Context context;
    private Peer peer;

    private AbstractChatFragment fragment;
    /**
     * Cached read date passed to every bind; the read-date listener moves it forward after
     * refreshing the affected rows.
     */
    private long readDate;
    /**
     * Same role as readDate, for the receive date.
     */
    private long receiveDate;
    /**
     * Holds the two value bindings made in the constructor and is exposed through getBinder.
     */
    private ActorBinder binder = new ActorBinder();

    /**
     * Rid of the message to focus, -1 for none. setFocusId does not refresh the list, so a change
     * shows only when rows next bind.
     */
    private long focusId = -1;
    /**
     * Rid of the first unread message, which gets the unread marker; -1 for none.
     */
    private long unreadRid = -1;
    /**
     * Selected messages keyed by rid, so selecting the same message twice keeps one entry and
     * deselecting removes it by rid.
     */
    private HashMap<Long, Message> selectedMessages = new HashMap<>();

    private HolderRegistry holderRegistry = new HolderRegistry();

    public MessageListAdapter(final BindedDisplayList<Message> collection,
                              AbstractChatFragment fragment, Context context) {
        super(collection);
        holderRegistry.register(new HolderFactoryEntry(HolderRegistry.TYPE_TEXT, TextHolderCreator.getInstance()));
        holderRegistry.register(new HolderFactoryEntry(HolderRegistry.TYPE_SERVICE, ServiceMessageHolderCreator.getInstance()));
        holderRegistry.register(new HolderFactoryEntry(HolderRegistry.TYPE_VOICE, VoiceMessageHolderCreator.getInstance()));
        holderRegistry.register(new HolderFactoryEntry(4, LocationMessageHolderCreator.getInstance()));
        holderRegistry.register(new HolderFactoryEntry(3, EmoticonMessageControllerCreator.getInstance()));
        holderRegistry.register(new HolderFactoryEntry(HolderRegistry.TYPE_PHOTO, ImageHolderCreator.getInstance()));
        holderRegistry.register(new HolderFactoryEntry(HolderRegistry.TYPE_LOCATION, LocationBubbleHolderCreator.getInstance()));
        holderRegistry.register(new HolderFactoryEntry(HolderRegistry.TYPE_STICKER, StickerMessageHolderCreator.getInstance()));
        holderRegistry.register(new HolderFactoryEntry(HolderRegistry.TYPE_LINK, LinkMessageHolderCreator.getInstance()));
        holderRegistry.register(new HolderFactoryEntry(10, GiftDualImageHolderCreator.getInstance()));
        holderRegistry.register(new HolderFactoryEntry(HolderRegistry.TYPE_GIFT, GiftMessageHolderCreator.getInstance()));
        holderRegistry.register(new HolderFactoryEntry(HolderRegistry.TYPE_EMOTICON, EmoticonViewHolderCreator.getInstance()));
        ArrayList<HolderEntry> entries = holderRegistry.getEntries();
        // Each add at index 0 goes to the front. After both adds, the SystemMessageHolderCreator entry
        // is first and the FragmentHolderCreator entry is second, both with id 0, ahead of every
        // registered entry.
        entries.add(0, new HolderFactoryEntry(HolderRegistry.TYPE_TEXT, FragmentHolderCreator.create(this)));
        entries.add(0, new HolderFactoryEntry(HolderRegistry.TYPE_TEXT, SystemMessageHolderCreator.getInstance()));

        this.fragment = fragment;
        this.context = context;

        // The peer is read from the fragment, so the fragment must already know its peer when the
        // adapter is built.
        final ConversationVM vm = ActorSDKMessenger.messenger().getConversationVM(fragment.getPeer());
        peer = fragment.getPeer();
        readDate = vm.getReadDate().get();
        receiveDate = vm.getReceiveDate().get();

        // Refresh the items whose sort date lies between the old and the new read date
        binder.bind(vm.getReadDate(), new ValueChangedListener<Long>() {
            @Override
            public void onChanged(Long val, Value<Long> valueModel) {
                // The boxed new value is unboxed for a numeric comparison. The scan walks from
                // index 0 and stops at the first item whose sort date is at or below the old date.
                // Example: old 100, new 150, sort dates 200, 150, 120, 90: indexes 1 and 2 are
                // refreshed, 200 is skipped, and the loop ends at 90.
                if (val != readDate) {
                    for (int i = 0; i < collection.getSize(); i++) {
                        long messageDate = collection.getItem(i).getSortDate();
                        if (messageDate > readDate && messageDate <= val) {
                            notifyItemChanged(i);
                        }
                        // Tested after the refresh check, so the item that stops the scan is never
                        // refreshed; its date is at or below the old value anyway.
                        if (messageDate <= readDate) {
                            break;
                        }
                    }
                    // Updated only after the scan, because the scan needs the old value as its
                    // lower bound.
                    readDate = val;
                }
            }
        });

        // Refresh the items whose sort date lies between the old and the new receive date
        binder.bind(vm.getReceiveDate(), new ValueChangedListener<Long>() {
            @Override
            public void onChanged(Long val, Value<Long> valueModel) {
                // Same scan as the read-date listener, bounded by the old and new receive dates.
                if (val != receiveDate) {
                    for (int i = 0; i < collection.getSize(); i++) {
                        long messageDate = collection.getItem(i).getSortDate();
                        if (messageDate > receiveDate && messageDate <= val) {
                            notifyItemChanged(i);
                        }
                        if (messageDate <= receiveDate) {
                            break;
                        }
                    }
                    receiveDate = val;

                }
            }
        });
    }

    /**
     * Holder built through FragmentHolderCreator, which the constructor places second in the entry
     * list. It is a TextMessageHolder whose bindText adds a blank line and the message's sort date
     * after the normal text.
     */
    AbsMessageViewHolder createHolder(MessageListAdapter adapter, ViewGroup group, Peer peer) {
        return new TextMessageHolder(adapter, group, peer) {
            @Override
            public void bindText(CharSequence text, long rid, long time, Spannable span, Message message,
                                 boolean isEnabled) {
                super.bindText(text, rid, time, span, message, isEnabled);

                // Appends the message's sort date under its text
                textView.append("\n\n" + message.getSortDate());
            }
        };
    }

    public Message[] getSelectedMessages() {
        // Order follows the HashMap, not the list; an empty selection gives an empty array.
        return selectedMessages.values().toArray(new Message[selectedMessages.size()]);
    }

    public boolean isSelected(Message message) {
        return selectedMessages.containsKey(message.getRid());
    }

    public void setSelected(Message message, boolean val) {
        if (val) {
            selectedMessages.put(message.getRid(), message);
        } else {
            selectedMessages.remove(message.getRid());
        }
        // Redraws every row, since the position of the changed message is not tracked here.
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selectedMessages.size();
    }

    public void clearSelection() {
        selectedMessages.clear();
        notifyDataSetChanged();
    }

    public AbstractChatFragment getFragment() {
        return fragment;
    }

    public long getFocusId() {
        return focusId;
    }

    public long getReadDate() {
        return readDate;
    }

    public long getReceiveDate() {
        return receiveDate;
    }

    public long getUnreadRid() {
        return unreadRid;
    }

    public void setUnreadRid(long unreadRid) {
        // The full refresh lets the unread marker leave the old message and appear on the new one.
        this.unreadRid = unreadRid;
        notifyDataSetChanged();
    }

    public void setFocusId(long focusId) {
        this.focusId = focusId;
    }

    @Override
    public int getItemViewType(int position) {
        Message message = (Message) getItem(position);
        AbsContent content = message.getContent();
        // The view type depends only on the message's content, as mapped by the registry.
        return holderRegistry.getViewType(content);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // The type is the one getItemViewType returned, so the registry builds the holder matching
        // that content.
        return createMessageHolder(viewGroup, type);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, BserObject obj) {
        bindMessage((AbsMessageViewHolder) viewHolder, position, (Message) obj);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        detachHolder((AbsMessageViewHolder) holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Calls the holder's unbind before RecyclerView reuses it for another row.
        unbindHolder((AbsMessageViewHolder) holder);
    }

    public AbsMessageViewHolder createMessageHolder(ViewGroup group, int type) {
        // Every factory receives this adapter and the fragment's peer.
        return holderRegistry.createHolder(type, this, group, peer);
    }

    public void bindMessage(AbsMessageViewHolder viewHolder, int position, Message message) {
        // prev is the item at position - 1 and next is the item at position + 1, each null at its
        // end of the list, so a one-item list gets both null. bindData takes next before prev.
        Message prev = position > 0 ? (Message) getItem(position - 1) : null;
        Message next = position < getItemCount() - 1 ? (Message) getItem(position + 1) : null;
        // The preprocessed array is indexed by the same position, so it must line up with the
        // current list.
        viewHolder.bindData(message, next, prev, readDate, receiveDate,
                ((PreprocessedList)getPreprocessedList())
                        .getPreprocessedData()[position]);
    }

    public void unbindHolder(AbsMessageViewHolder holder) {
        holder.unbind();
    }

    public void detachHolder(AbsMessageViewHolder holder) {
        // Calls the superclass directly because this class's onViewDetachedFromWindow routes here;
        // an unqualified call would recurse.
        super.onViewDetachedFromWindow(holder);
    }

    public ActorBinder getBinder() {
        return binder;
    }
}
