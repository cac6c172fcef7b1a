// Part of the stand-in for the IM SDK: holds the wire form of a message body.
package im.actor.core.entity.content.internal;

import im.actor.core.api.ApiMessage;

public class ContentRemoteContainer {
    private final ApiMessage message;

    public ContentRemoteContainer(ApiMessage message) { this.message = message; }

    public ApiMessage getMessage() { return message; }
}
