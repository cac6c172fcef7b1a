/*
 * Success callback for a synastry bill request. It keeps the request it answers, so the header
 * view receives the original request and the response together.
 */
package com.belvono.starcity.ui.user.profile;

import com.belvono.starcity.model.request.SynastryBillRequest;
import com.belvono.starcity.model.response.SynastryBillResponse;

import rx.functions.Action1;

final class SynastryBillCallback implements Action1 {
    private final ResidentProfileHeaderView view;
    private final SynastryBillRequest request;

    private SynastryBillCallback(ResidentProfileHeaderView view, SynastryBillRequest request) {
        this.view = view;
        this.request = request;
    }

    public static Action1 create(ResidentProfileHeaderView view, SynastryBillRequest request) {
        return new SynastryBillCallback(view, request);
    }

    @Override
    public void call(Object response) {
        // Any other response type would throw ClassCastException from this cast.
        view.onSynastryBillResponse(request, (SynastryBillResponse) response);
    }
}
