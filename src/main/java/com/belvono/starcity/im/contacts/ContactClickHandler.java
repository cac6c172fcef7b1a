/*
 * Click listener built each time a row is bound; it holds that row's User and reports clicks on
 * the item view to ContactsAdapter.notifyClick along with the clicked view.
 */
package com.belvono.starcity.im.contacts;

import android.view.View;

import com.belvono.starcity.model.User;

final class ContactClickHandler implements View.OnClickListener {
    private final ContactsAdapter adapter;
    private final User user;

    private ContactClickHandler(ContactsAdapter adapter, User user) {
        this.adapter = adapter;
        // The user is fixed at bind time, so a recycled row gets a new handler with the user of
        // its new position.
        this.user = user;
    }

    public static View.OnClickListener create(ContactsAdapter adapter, User user) {
        return new ContactClickHandler(adapter, user);
    }

    @Override
    public void onClick(View v) {
        this.adapter.notifyClick(this.user, v);
    }
}
