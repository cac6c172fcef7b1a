/*
 * OnSubscribe that keeps a reference to the list given at creation. On each subscription it passes
 * that list and the new subscriber to the static DialogListFragment.countUnread, so any change
 * made to the list before subscribing is seen.
 */
package com.belvono.starcity.ui.tab.message.dialog;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;

final class ListObservableOnSubscribe implements Observable.OnSubscribe {

    private final ArrayList list;

    private ListObservableOnSubscribe(ArrayList list) {
        this.list = list;
    }

    public static Observable.OnSubscribe create(ArrayList list) {
        return new ListObservableOnSubscribe(list);
    }

    @Override
    public void call(Object subscriber) {
        DialogListFragment.countUnread(list, (Subscriber) subscriber);
    }
}
