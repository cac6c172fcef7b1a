/*
 * Adapts the actor runtime's untyped Consumer to ResidentProfileActivity.showLocateError. The
 * argument is cast to Exception, so any other type throws ClassCastException.
 */
package com.belvono.starcity.ui.user.profile;

import im.actor.runtime.function.Consumer;

final class ResidentExceptionConsumer implements Consumer {

    private final ResidentProfileActivity activity;

    private ResidentExceptionConsumer(ResidentProfileActivity activity) {
        this.activity = activity;
    }

    public static Consumer create(ResidentProfileActivity activity) {
        return new ResidentExceptionConsumer(activity);
    }

    @Override
    public void apply(Object error) {
        activity.showLocateError((Exception) error);
    }
}
