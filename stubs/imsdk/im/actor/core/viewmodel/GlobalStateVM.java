// Part of the stand-in for the IM SDK: connection state and the global unread counter.
package im.actor.core.viewmodel;

import im.actor.core.viewmodel.generics.BooleanValueModel;
import im.actor.core.viewmodel.generics.IntValueModel;

public class GlobalStateVM {
    private final BooleanValueModel isConnected = new BooleanValueModel("app.connected", false);
    private final BooleanValueModel isConnecting = new BooleanValueModel("app.connecting", false);
    private final IntValueModel globalCounter = new IntValueModel("app.counter", 0);

    public BooleanValueModel getIsConnected() { return isConnected; }

    public BooleanValueModel getIsConnecting() { return isConnecting; }

    public IntValueModel getGlobalCounter() { return globalCounter; }
}
