// Part of the stand-in for the IM SDK: result of a request.
package im.actor.core.network;

import im.actor.core.network.parser.Response;

public interface RpcCallback<T extends Response> {
    void onResult(T response);

    void onError(RpcException e);
}
