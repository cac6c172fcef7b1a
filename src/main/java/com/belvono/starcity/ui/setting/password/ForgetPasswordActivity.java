package com.belvono.starcity.ui.setting.password;

import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.event.ForgetPasswordLoginEvent;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * The password reset of a user who is not signed in. The reset answers with the user, so it
 * signs in as well: ForgetPasswordLoginEvent tells the sign-in screens, and home opens.
 */
public class ForgetPasswordActivity extends ResetPasswordActivity {

    @Override
    protected String getPageTitle() {
        return "忘记密码";
    }

    @Override
    public void resetPasswordSuccess(User user) {
        if (user == null) {
            super.resetPasswordSuccess(null);
            return;
        }
        UserCache.getInstance().setUser(user);
        ToastUtils.showToastAsync(this, "密码修改成功");
        EventBus.getDefault().post(new ForgetPasswordLoginEvent());
        startActivity(ActivityRouter.getHomeIntent(this));
        finish();
    }
}
