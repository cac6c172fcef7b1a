/*
 * Consumer tied to one position that reports a finished user load to
 * ResidentProfileActivity.onUserLoaded. The untyped argument is cast to the actor runtime's Void
 * message type first.
 */
package com.belvono.starcity.ui.user.profile;

import im.actor.runtime.function.Consumer;

final class ResidentVoidConsumer implements Consumer {

    private final ResidentProfileActivity activity;
    private final int position;

    private ResidentVoidConsumer(ResidentProfileActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public static Consumer create(ResidentProfileActivity activity, int position) {
        return new ResidentVoidConsumer(activity, position);
    }

    @Override
    public void apply(Object user) {
        activity.onUserLoaded(position, (im.actor.runtime.actors.messages.Void) user);
    }
}
