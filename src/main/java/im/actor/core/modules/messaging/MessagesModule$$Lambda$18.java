package im.actor.core.modules.messaging;

import im.actor.core.api.ApiOutPeer;
import im.actor.runtime.function.Function;

/**
 * removeReaction step that maps the resolved ApiOutPeer to the module's call, together with the
 * message id and reaction string bound at creation.
 */
final
/* synthetic */class MessagesModule$$Lambda$18 implements Function {
    private final MessagesModule arg$1;
    private final long arg$2;
    private final String arg$3;

    private MessagesModule$$Lambda$18(MessagesModule messagesModule, long messageId, String str) {
        this.arg$1 = messagesModule;
        this.arg$2 = messageId;
        this.arg$3 = str;
    }

    @Override
    public Object apply(Object obj) {
        // The reaction string is passed on as given. Nothing here checks it for null or empty.
        return this.arg$1._lambda$removeReaction$17(this.arg$2, this.arg$3, (ApiOutPeer) obj);
    }

    private static Function get$Lambda(MessagesModule messagesModule, long messageId, String str) {
        return new MessagesModule$$Lambda$18(messagesModule, messageId, str);
    }

    public static Function lambdaFactory$(MessagesModule messagesModule, long messageId, String str) {
        return new MessagesModule$$Lambda$18(messagesModule, messageId, str);
    }
}
