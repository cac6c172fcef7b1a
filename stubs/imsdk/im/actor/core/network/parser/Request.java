// Part of the stand-in for the IM SDK: a request to the IM server, answered by a T.
package im.actor.core.network.parser;

import im.actor.runtime.bser.BserObject;

public abstract class Request<T extends Response> extends BserObject {
    public abstract int getHeaderKey();
}
