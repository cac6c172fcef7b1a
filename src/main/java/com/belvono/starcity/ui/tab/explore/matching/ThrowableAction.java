/*
 * Routes an error from the dialog's verification request to
 * MatchStardustDialogFragment.onVerifyError, casting the untyped object to Throwable; it holds
 * only the dialog and no other state.
 */
package com.belvono.starcity.ui.tab.explore.matching;

import rx.functions.Action1;

final class ThrowableAction implements Action1 {
    private final MatchStardustDialogFragment dialogFragment;

    private ThrowableAction(MatchStardustDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    public static Action1 create(MatchStardustDialogFragment dialogFragment) {
        return new ThrowableAction(dialogFragment);
    }

    @Override
    public void call(Object throwable) {
        this.dialogFragment.onVerifyError((Throwable) throwable);
    }
}
