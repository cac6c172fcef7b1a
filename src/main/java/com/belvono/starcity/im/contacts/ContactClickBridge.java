/*
 * Implements ContactClickListener for one ContactsFragment by forwarding each clicked User to
 * onContactSelected, so ContactsAdapter needs only the listener interface and not the fragment.
 */
package com.belvono.starcity.im.contacts;

import com.belvono.starcity.model.User;

final class ContactClickBridge implements ContactsFragment.ContactClickListener {
    private final ContactsFragment fragment;

    private ContactClickBridge(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    public static ContactsFragment.ContactClickListener create(ContactsFragment fragment) {
        return new ContactClickBridge(fragment);
    }

    @Override
    public void onContactClick(User user) {
        this.fragment.onContactSelected(user);
    }
}
