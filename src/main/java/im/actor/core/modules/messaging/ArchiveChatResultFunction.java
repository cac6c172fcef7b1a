/*
 * Adapts MessagesModule.onChatArchived to the Function interface as one shared, stateless instance
 * obtained through of().
 */
package im.actor.core.modules.messaging;

import im.actor.core.api.rpc.ResponseSeq;
import im.actor.runtime.function.Function;

final
class ArchiveChatResultFunction implements Function {
    private static final ArchiveChatResultFunction instance = new ArchiveChatResultFunction();

    private ArchiveChatResultFunction() {
    }

    @Override
    public Object apply(Object obj) {
        // Any argument that is not a ResponseSeq fails here with ClassCastException.
        return MessagesModule.onChatArchived((ResponseSeq) obj);
    }

    public static Function of() {
        return instance;
    }
}
