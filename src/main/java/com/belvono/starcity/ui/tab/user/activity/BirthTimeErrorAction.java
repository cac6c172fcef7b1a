/*
 * An Rx error callback that passes every Throwable it receives unchanged to
 * EditBirthTimeActivity.onUpdateFailure. create returns a new instance typed as a raw Action1.
 */
package com.belvono.starcity.ui.tab.user.activity;

import rx.functions.Action1;

final class BirthTimeErrorAction implements Action1<Throwable> {

    private final EditBirthTimeActivity activity;

    private BirthTimeErrorAction(EditBirthTimeActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(EditBirthTimeActivity activity) {
        return new BirthTimeErrorAction(activity);
    }

    @Override
    public void call(Throwable throwable) {
        activity.onUpdateFailure(throwable);
    }
}
