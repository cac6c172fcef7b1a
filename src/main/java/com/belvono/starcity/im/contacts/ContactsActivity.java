/*
 * Shows the contacts screen: it reuses a ContactsFragment already in R.id.content when the
 * activity is recreated, otherwise creates one, and connects a presenter to it.
 */
package com.belvono.starcity.im.contacts;

import android.os.Bundle;

import com.belvono.starcity.R;
import com.belvono.starcity.ui.base.MyBaseActivity;

public class ContactsActivity extends MyBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_contact);

        ContactsFragment fragment = (ContactsFragment) this.getSupportFragmentManager().findFragmentById(R.id.content);
        boolean restored = fragment != null;
        if (!restored) {
            fragment = new ContactsFragment();
        }
        // A presenter is attached even to a reused fragment, because the constructor calls
        // setPresenter, and onCreateView needs that presenter.
        new ContactsPresenterImpl(fragment);
        if (!restored) {
            // The add runs only when no fragment was found, so recreation does not stack a second
            // copy.
            this.getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
        }
    }
}
