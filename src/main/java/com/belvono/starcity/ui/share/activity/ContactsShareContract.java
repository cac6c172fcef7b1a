/*
 * Pairs the two sides of the contact share screen. The presenter loads, re-shows and searches the
 * contacts, and the view receives either the full list or the search results.
 */
package com.belvono.starcity.ui.share.activity;

import com.belvono.starcity.model.local.share.PeerInterface;
import com.belvono.starcity.ui.base.BasePresenter;
import com.belvono.starcity.ui.base.BaseView;

import java.util.List;

public class ContactsShareContract {

    interface Presenter extends BasePresenter {

        void getContactList();

        void showContactList();

        void searchContactListWithKeyWords(String keywords);
    }


    interface View extends BaseView<Presenter> {

        void showContactList(List<PeerInterface> peerInterfaceList);

        void showSearchResult(List<PeerInterface> peerInterfaceList);
    }
}
