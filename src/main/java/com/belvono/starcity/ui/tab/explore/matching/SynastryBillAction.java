/*
 * Delivers a synastry bill response to MatchStardustDialogFragment's onVerifySuccess together with
 * a UserCache captured when the action is created. The emitted value must be a
 * SynastryBillResponse, or the cast fails.
 */
package com.belvono.starcity.ui.tab.explore.matching;

import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.response.SynastryBillResponse;

import rx.functions.Action1;

final class SynastryBillAction implements Action1 {
    private final MatchStardustDialogFragment dialogFragment;
    private final UserCache userCache;

    private SynastryBillAction(MatchStardustDialogFragment dialogFragment, UserCache userCache) {
        this.dialogFragment = dialogFragment;
        this.userCache = userCache;
    }

    public static Action1 create(MatchStardustDialogFragment dialogFragment, UserCache userCache) {
        return new SynastryBillAction(dialogFragment, userCache);
    }

    @Override
    public void call(Object response) {
        this.dialogFragment.onVerifySuccess(this.userCache, (SynastryBillResponse) response);
    }
}
