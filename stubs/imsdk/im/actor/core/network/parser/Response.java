// Part of the stand-in for the IM SDK: the answer to a request.
package im.actor.core.network.parser;

import im.actor.runtime.bser.BserObject;

public abstract class Response extends BserObject {
    public abstract int getHeaderKey();
}
