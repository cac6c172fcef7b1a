/*
 * Pairs a presenter that loads transit data and publishes a moment with the view callbacks it
 * reports back to; the two strings are fixed keys for the create-card and publish-card screens.
 */
package com.belvono.starcity.ui.publish;

import com.belvono.starcity.model.request.PublishMomentRequest;
import com.belvono.starcity.model.transit.TransitAspect;

public interface PublishMomentContract {

    String CREATE_FRAGMENT = "create_card";
    String PUBLISH_FRAGMENT = "publish_card";

    interface Presenter {
        void getTransit();
        void publishMoment(PublishMomentRequest momentRequest);
    }

    interface PicsView {
        void publishSuccess();
        void publishFailure();
        void setTransit(TransitAspect mainAspect);
    }
}
