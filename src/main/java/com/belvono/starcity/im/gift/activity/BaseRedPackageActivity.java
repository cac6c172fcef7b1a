/*
 * Subclasses call initUserInfo with the sender's id and a callback. The resident info request runs
 * on an IO thread and is delivered to ResidentInfoAction on the main thread. applyResidentInfo
 * turns a response into callback calls, and errors only reach ThrowablePrinterAction through
 * SafeErrorAction.
 */
package com.belvono.starcity.im.gift.activity;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.response.ResidentInfoResponse;
import com.belvono.starcity.ui.base.MyBaseActivity;

/**
 * Base of the red packet screens: loads the name and avatar of the packet's sender.
 */
public class BaseRedPackageActivity extends MyBaseActivity {

    public interface UserInfoCallback {
        void onAvatarLoaded(String url);

        void onNameLoaded(String name);
    }

    protected void initUserInfo(int userId, UserInfoCallback callback) {
        ApiClient.getService().getResidentInfo(userId)
                .compose(RxSchedulers.<ResidentInfoResponse>ioMainTransformer())
                .subscribe(ResidentInfoAction.create(callback), new SafeErrorAction(ThrowablePrinterAction.getInstance()));
    }

    static void applyResidentInfo(UserInfoCallback callback, ResidentInfoResponse response) {
        // A failed or empty response calls back nothing, so the views keep what they showed
        // before. On success the avatar is reported before the name.
        if (response != null && response.isSuccessful() && response.ResidentInfo != null) {
            User user = response.ResidentInfo;
            callback.onAvatarLoaded(user.getAvatarURL());
            callback.onNameLoaded(user.getName());
        }
    }
}
