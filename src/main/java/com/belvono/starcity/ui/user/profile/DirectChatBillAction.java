/*
 * Passes a direct-chat billing reply to ResidentProfileActivity.onChatBillResponse, bound to the
 * one activity given at creation, and does no checking of its own.
 */
package com.belvono.starcity.ui.user.profile;

import com.belvono.starcity.model.response.DirectlyChatBillResponse;

import rx.functions.Action1;

final class DirectChatBillAction implements Action1<DirectlyChatBillResponse> {

    private final ResidentProfileActivity activity;

    private DirectChatBillAction(ResidentProfileActivity activity) {
        this.activity = activity;
    }

    public static Action1<DirectlyChatBillResponse> create(ResidentProfileActivity activity) {
        return new DirectChatBillAction(activity);
    }

    @Override
    public void call(DirectlyChatBillResponse response) {
        activity.onChatBillResponse(response);
    }
}
