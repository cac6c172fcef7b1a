/*
 * Contract between the profile-edit presenter and its view. The view receives the cached user, a
 * successful update, a nonzero server error code, or a network failure.
 */
package com.belvono.starcity.ui.tab.user.contract;

import com.belvono.starcity.model.User;
import com.belvono.starcity.model.request.InfoUpdateRequest;
import com.belvono.starcity.model.response.InfoUpdateResponse;

public interface EditInfoContract {

    interface Presenter {
        void getUserInfo();
        void saveEdit(InfoUpdateRequest request);
    }

    interface View {
        void setUserInfo(User user);
        void updateSuccess(InfoUpdateResponse response);
        void updateErrorWithCode(int code);
        void networkError();
    }
}
