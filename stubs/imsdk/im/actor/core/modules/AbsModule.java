// Part of the stand-in for the IM SDK: base of messenger modules.
package im.actor.core.modules;

import im.actor.core.network.RpcException;
import im.actor.core.network.parser.Request;
import im.actor.core.network.parser.Response;
import im.actor.runtime.promise.Promise;

public abstract class AbsModule {
    private final ModuleContext context;

    public AbsModule(ModuleContext context) { this.context = context; }

    public ModuleContext context() { return context; }

    /** Sends a request to the IM server as the logged-in user. */
    public <T extends Response> Promise<T> api(Request<T> request) {
        try {
            return Promise.success(context.getServer().request(context.myUid(), request));
        } catch (RpcException e) {
            return Promise.failure(e);
        }
    }
}
