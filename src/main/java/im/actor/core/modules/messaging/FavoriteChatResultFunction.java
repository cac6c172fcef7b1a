/*
 * Adapts MessagesModule.onChatFavorited to the runtime Function interface, handing the module a
 * ResponseDialogsOrder and passing on whatever the module returns.
 */
package im.actor.core.modules.messaging;

import im.actor.core.api.rpc.ResponseDialogsOrder;
import im.actor.runtime.function.Function;

final
class FavoriteChatResultFunction implements Function {
    private final MessagesModule module;

    private FavoriteChatResultFunction(MessagesModule messagesModule) {
        this.module = messagesModule;
    }

    @Override
    public Object apply(Object obj) {
        // A value of another type throws ClassCastException, so this step must follow one that
        // yields a ResponseDialogsOrder.
        return this.module.onChatFavorited((ResponseDialogsOrder) obj);
    }

    private static Function create(MessagesModule messagesModule) {
        return new FavoriteChatResultFunction(messagesModule);
    }

    public static Function of(MessagesModule messagesModule) {
        return new FavoriteChatResultFunction(messagesModule);
    }
}
