/*
 * Passes each emitted user list, together with the set captured at creation, to the fragment's
 * appendMatches; the list is cast to a raw List, so element types are not checked here.
 */
package com.belvono.starcity.ui.tab.explore.matching;

import java.util.List;
import java.util.Set;

import rx.functions.Action1;

final class UsersSuccessAction implements Action1 {
    private final MatchingFragment fragment;
    private final Set set;

    private UsersSuccessAction(MatchingFragment matchingFragment, Set set) {
        this.fragment = matchingFragment;
        this.set = set;
    }

    public static Action1 create(MatchingFragment matchingFragment, Set set) {
        return new UsersSuccessAction(matchingFragment, set);
    }

    @Override
    public void call(Object users) {
        this.fragment.appendMatches(this.set, (List) users);
    }
}
