/*
 * Pairs a view that receives pages of users, or an error, with a presenter that loads them by type
 * and user id.
 */
package com.belvono.starcity.ui.user;

import com.belvono.starcity.model.User;

import java.util.List;

public interface ResidentListContract {
    interface View {
        void setResidentList(boolean isLastPage, List<User> residentList);
        void getResidentListError();
    }

    interface Presenter {
        void getResidentList(int type, int user_id);
    }
}
