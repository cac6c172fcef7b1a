// Part of the stand-in for the IM SDK: an update pushed by the IM server.
package im.actor.core.network.parser;

import im.actor.runtime.bser.BserObject;

public abstract class Update extends BserObject {
    public abstract int getHeaderKey();
}
