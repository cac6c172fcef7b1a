/*
 * Consumer tied to one position that reports a finished user load to
 * UserProfileActivity.onUserLoaded. The untyped argument is cast to the actor runtime's Void
 * message type first.
 */
package com.belvono.starcity.ui.user.profile;

import im.actor.runtime.function.Consumer;

final class ProfileVoidConsumer implements Consumer {

    private final UserProfileActivity activity;
    private final int position;

    private ProfileVoidConsumer(UserProfileActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public static Consumer create(UserProfileActivity activity, int position) {
        return new ProfileVoidConsumer(activity, position);
    }

    @Override
    public void apply(Object user) {
        activity.onUserLoaded(position, (im.actor.runtime.actors.messages.Void) user);
    }
}
