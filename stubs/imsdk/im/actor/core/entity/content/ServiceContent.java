// Part of the stand-in for the IM SDK: a service message with its extension.
package im.actor.core.entity.content;

import im.actor.core.api.ApiServiceEx;
import im.actor.core.api.ApiServiceMessage;
import im.actor.core.entity.content.internal.ContentRemoteContainer;

public class ServiceContent extends AbsContent {

    public static ServiceContent create(String text, ApiServiceEx ex) {
        return new ServiceContent(new ContentRemoteContainer(new ApiServiceMessage(text, ex)));
    }

    public ServiceContent(ContentRemoteContainer container) {
        super(container);
    }

    public String getCompatText() { return ((ApiServiceMessage) getContentContainer().getMessage()).getText(); }

    public ApiServiceEx getServiceEx() { return ((ApiServiceMessage) getContentContainer().getMessage()).getExt(); }
}
