// Part of the stand-in for the IM SDK: picks the bubble holder for a content.
package im.actor.sdk.controllers.conversation.messages;

import im.actor.core.entity.content.AbsContent;

public interface BubbleLayouter {
    boolean isMatch(AbsContent content);
}
