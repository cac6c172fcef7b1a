/*
 * Adapts the actor runtime's untyped Consumer to UserProfileActivity.onLoadUsersFailure. The
 * argument is cast to Exception, so any other type throws ClassCastException.
 */
package com.belvono.starcity.ui.user.profile;

import im.actor.runtime.function.Consumer;

final class ProfileExceptionConsumer implements Consumer {

    private final UserProfileActivity activity;

    private ProfileExceptionConsumer(UserProfileActivity activity) {
        this.activity = activity;
    }

    public static Consumer create(UserProfileActivity activity) {
        return new ProfileExceptionConsumer(activity);
    }

    @Override
    public void apply(Object error) {
        activity.onLoadUsersFailure((Exception) error);
    }
}
