/*
 * Carries the list and set captured at creation into the fragment's onFilterError along with the
 * failure, so the error handler gets the same collection references the request started with. The
 * untyped error is cast to Throwable.
 */
package com.belvono.starcity.ui.tab.explore.matching;

import java.util.List;
import java.util.Set;

import rx.functions.Action1;

final class UsersErrorAction implements Action1 {
    private final MatchingFragment fragment;
    private final List list;
    private final Set set;

    private UsersErrorAction(MatchingFragment matchingFragment, List list, Set set) {
        this.fragment = matchingFragment;
        this.list = list;
        this.set = set;
    }

    public static Action1 create(MatchingFragment matchingFragment, List list, Set set) {
        return new UsersErrorAction(matchingFragment, list, set);
    }

    @Override
    public void call(Object throwable) {
        this.fragment.onFilterError(this.list, this.set, (Throwable) throwable);
    }
}
