// Part of the stand-in for the IM SDK: read and receive marks of the other side of a chat.
package im.actor.core.viewmodel;

import im.actor.core.entity.Peer;
import im.actor.runtime.mvvm.ValueModel;

public class ConversationVM {
    private final ValueModel<Long> readDate;
    private final ValueModel<Long> receiveDate;

    public ConversationVM(Peer peer) {
        readDate = new ValueModel<>("chat." + peer + ".read", 0L);
        receiveDate = new ValueModel<>("chat." + peer + ".receive", 0L);
    }

    public ValueModel<Long> getReadDate() { return readDate; }

    public ValueModel<Long> getReceiveDate() { return receiveDate; }
}
