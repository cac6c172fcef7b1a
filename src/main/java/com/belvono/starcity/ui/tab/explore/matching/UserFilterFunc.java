/*
 * Wraps MatchingFragment.notContained as an RxJava Func1: each user is checked against the set
 * captured at creation, and the call's result is returned unchanged.
 */
package com.belvono.starcity.ui.tab.explore.matching;

import com.belvono.starcity.model.User;

import java.util.Set;

import rx.functions.Func1;

final class UserFilterFunc implements Func1 {
    private final Set set;

    private UserFilterFunc(Set set) {
        this.set = set;
    }

    public static Func1 create(Set set) {
        return new UserFilterFunc(set);
    }

    @Override
    public Object call(Object user) {
        return MatchingFragment.notContained(this.set, (User) user);
    }
}
