/*
 * Adapts an RxJava success callback into ChatProfileActivity.onSynastryBillResult. Each
 * SynastryBillResponse is paired with the SynastryBillRequest captured when the callback was
 * built. create stores the activity and the request, and every call passes them unchanged, request
 * first.
 */
package com.belvono.starcity.ui.tab.message.chat;

import com.belvono.starcity.model.request.SynastryBillRequest;
import com.belvono.starcity.model.response.SynastryBillResponse;

import rx.functions.Action1;

/**
 * Invokes {@link ChatProfileActivity#onSynastryBillResult} with the server response.
 */
final class ChatProfileBillAction implements Action1<SynastryBillResponse> {

    private final ChatProfileActivity activity;
    /**
     * Held by reference, so onSynastryBillResult gets the same request object the caller kept, and
     * any field changes made after create are visible to it.
     */
    private final SynastryBillRequest request;

    private ChatProfileBillAction(final ChatProfileActivity activity,
                                  final SynastryBillRequest request) {
        this.activity = activity;
        this.request = request;
    }

    public static Action1<SynastryBillResponse> create(final ChatProfileActivity activity,
                                                       final SynastryBillRequest request) {
        return new ChatProfileBillAction(activity, request);
    }

    private static Action1<SynastryBillResponse> createInternal(final ChatProfileActivity activity,
                                                                final SynastryBillRequest request) {
        return new ChatProfileBillAction(activity, request);
    }

    @Override
    public void call(final SynastryBillResponse response) {
        activity.onSynastryBillResult(request, response);
    }

}
