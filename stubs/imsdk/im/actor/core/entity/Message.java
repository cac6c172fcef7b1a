// Part of the stand-in for the IM SDK: one message of a conversation.
package im.actor.core.entity;

import im.actor.core.api.ApiMessage;
import im.actor.core.entity.content.AbsContent;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.bser.BserObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Message extends BserObject {
    private long rid;
    private long sortDate;
    private long date;
    private int senderId;
    private MessageState messageState;
    private AbsContent content;
    private List<String> reactions = new ArrayList<>();

    public Message(long rid, long sortDate, long date, int senderId, MessageState messageState, AbsContent content) {
        this.rid = rid;
        this.sortDate = sortDate;
        this.date = date;
        this.senderId = senderId;
        this.messageState = messageState;
        this.content = content;
    }

    public Message() {
    }

    public long getRid() { return rid; }

    public long getSortDate() { return sortDate; }

    public long getDate() { return date; }

    public int getSenderId() { return senderId; }

    public MessageState getMessageState() { return messageState; }

    public AbsContent getContent() { return content; }

    /** The reactions this user put on the message. */
    public List<String> getReactions() { return reactions; }

    public boolean isSent() { return messageState == MessageState.SENT; }

    /**
     * In this stub changeState and changeContent give a message with an empty reaction list,
     * unlike the SDK's Message, which carries its reactions along.
     */
    public Message changeState(MessageState state) {
        return new Message(rid, sortDate, date, senderId, state, content);
    }

    public Message changeContent(AbsContent content) {
        return new Message(rid, sortDate, date, senderId, messageState, content);
    }

    public Message changeReactions(List<String> reactions) {
        Message res = new Message(rid, sortDate, date, senderId, messageState, content);
        res.reactions = reactions;
        return res;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        rid = values.getLong(1);
        sortDate = values.getLong(2);
        date = values.getLong(3);
        senderId = values.getInt(4);
        messageState = MessageState.values()[values.getInt(5)];
        content = AbsContent.fromMessage(ApiMessage.fromBytes(values.getBytes(6)));
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, rid);
        writer.writeLong(2, sortDate);
        writer.writeLong(3, date);
        writer.writeInt(4, senderId);
        writer.writeInt(5, messageState.ordinal());
        writer.writeBytes(6, content.getContentContainer().getMessage().buildContainer());
    }
}
