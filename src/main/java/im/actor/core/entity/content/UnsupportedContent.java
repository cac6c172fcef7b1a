/*
 * Carries a remote container and adds nothing to what AbsContent provides.
 */
package im.actor.core.entity.content;

import im.actor.core.entity.content.internal.ContentRemoteContainer;

public class UnsupportedContent extends AbsContent {

    public UnsupportedContent(ContentRemoteContainer container) {
        super(container);
    }
}
