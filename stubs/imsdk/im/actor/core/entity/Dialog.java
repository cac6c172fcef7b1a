// Part of the stand-in for the IM SDK: one row of the dialog list.
package im.actor.core.entity;

import im.actor.core.entity.content.AbsContent;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.bser.BserObject;

import java.io.IOException;

/**
 * Holds one dialog-list row in memory; in this stub parse always throws and serialize writes only
 * peer, sort date, title and unread count, unlike the SDK's Dialog, which reads and writes all its
 * fields.
 */
public class Dialog extends BserObject {
    private Peer peer;
    private long sortDate;
    private String dialogTitle;
    private int unreadCount;
    private long rid;
    private int senderId;
    private long date;
    private MessageState status;
    private String text;
    private AbsContent content;

    public Dialog(Peer peer, long sortDate, String dialogTitle, int unreadCount, long rid, int senderId,
                  long date, MessageState status, String text, AbsContent content) {
        this.peer = peer;
        this.sortDate = sortDate;
        this.dialogTitle = dialogTitle;
        this.unreadCount = unreadCount;
        this.rid = rid;
        this.senderId = senderId;
        this.date = date;
        this.status = status;
        this.text = text;
        this.content = content;
    }

    public Peer getPeer() { return peer; }

    public long getSortDate() { return sortDate; }

    public String getDialogTitle() { return dialogTitle; }

    public int getUnreadCount() { return unreadCount; }

    public long getRid() { return rid; }

    public int getSenderId() { return senderId; }

    public long getDate() { return date; }

    public MessageState getStatus() { return status; }

    public String getText() { return text; }

    public AbsContent getContent() { return content; }

    @Override
    public void parse(BserValues values) throws IOException {
        throw new IOException("Dialogs are kept in memory only");
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeBytes(1, peer.toByteArray());
        writer.writeLong(2, sortDate);
        writer.writeString(3, dialogTitle);
        writer.writeInt(4, unreadCount);
    }
}
