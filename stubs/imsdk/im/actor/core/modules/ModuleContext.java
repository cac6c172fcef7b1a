// Part of the stand-in for the IM SDK: what modules share: the messenger, the server link and
// the other modules.
package im.actor.core.modules;

import im.actor.core.Messenger;
import im.actor.core.modules.gift.GiftModule;
import im.actor.core.modules.live.LiveModule;
import im.actor.core.modules.messaging.MessagesModule;
import im.actor.core.network.ImServer;

public class ModuleContext {
    private final Messenger messenger;
    private GiftModule giftModule;
    private LiveModule liveModule;
    private MessagesModule messagesModule;

    public ModuleContext(Messenger messenger) { this.messenger = messenger; }

    void init() {
        giftModule = new GiftModule(this);
        liveModule = new LiveModule(this);
        messagesModule = new MessagesModule(this);
    }

    public static ModuleContext create(Messenger messenger) {
        ModuleContext res = new ModuleContext(messenger);
        res.init();
        return res;
    }

    public Messenger getMessenger() { return messenger; }

    public ImServer getServer() { return ImServer.get(); }

    public int myUid() { return messenger.myUid(); }

    public GiftModule getGiftModule() { return giftModule; }

    public LiveModule getLiveModule() { return liveModule; }

    public MessagesModule getMessagesModule() { return messagesModule; }
}
