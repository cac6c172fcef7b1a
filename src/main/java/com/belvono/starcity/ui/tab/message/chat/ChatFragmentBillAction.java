/*
 * Adapts a bill response callback into a call on ChatFragment. It carries the name and request
 * captured when the callback was built, so the fragment receives both alongside the
 * SynastryBillResponse. Instances come from create and hold their three references unchanged. Each
 * call forwards name, request and response in that order.
 */
package com.belvono.starcity.ui.tab.message.chat;

import com.belvono.starcity.model.request.SynastryBillRequest;
import com.belvono.starcity.model.response.SynastryBillResponse;

import rx.functions.Action1;

/**
 * Invokes {@link ChatFragment#onBillResult} with the server response.
 */
final class ChatFragmentBillAction implements Action1<SynastryBillResponse> {

    private final ChatFragment fragment;
    private final String name;
    private final SynastryBillRequest request;

    /**
     * Stores the references as given, without copying or null checks. A null fragment only shows
     * up later, as a NullPointerException inside call.
     */
    private ChatFragmentBillAction(final ChatFragment fragment,
                                   final String name,
                                   final SynastryBillRequest request) {
        this.fragment = fragment;
        this.name = name;
        this.request = request;
    }

    public static Action1<SynastryBillResponse> create(final ChatFragment fragment,
                                                       final String name,
                                                       final SynastryBillRequest request) {
        return new ChatFragmentBillAction(fragment, name, request);
    }

    private static Action1<SynastryBillResponse> createInternal(final ChatFragment fragment,
                                                                final String name,
                                                                final SynastryBillRequest request) {
        return new ChatFragmentBillAction(fragment, name, request);
    }

    @Override
    public void call(final SynastryBillResponse response) {
        fragment.onBillResult(name, request, response);
    }

}
