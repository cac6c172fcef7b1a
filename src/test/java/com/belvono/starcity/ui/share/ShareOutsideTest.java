package com.belvono.starcity.ui.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.ui.share.activity.MyShareActivity;
import com.belvono.starcity.ui.share.object.ShareObject;
import com.belvono.starcity.util.router.ActivityRouter;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sharing out of the app through the platform stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ShareOutsideTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void linkSharedToWechatMomentsReachesWechat() throws Exception {
        AppSession.signIn("13800000001", "starcity1");
        ShareObject link = new ShareObject.Builder().setType(0).setLinkUrl(SERVER.server().getSiteUrl())
                .setTitle("电波").setDesc("desc").build();
        Activity share = Robolectric.buildActivity(MyShareActivity.class,
                ActivityRouter.createShareIntent(RuntimeEnvironment.getApplication(), link)).setup().get();
        share.findViewById(R.id.btn_wechat_circle).performClick();
        AppSession.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.belvono.starcity.wxapi.WXEntryActivity", answer.getComponent().getClassName());
    }
}
