package com.belvono.starcity.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.MyApplication;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.ui.splash.login.LoginActivity;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Start-up config: a newer web template patch is downloaded and unzipped for the templates; push after login. */
@RunWith(RobolectricTestRunner.class)
public class StartUpConfigTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void newerWebPatchIsUnzippedForTemplatesAndStartUpValuesKept() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("fate.html"));
            out.write("<html>fate v2</html>".getBytes(StandardCharsets.UTF_8));
        }
        SERVER.server().publishWebPatch(zip.toByteArray(), 2);
        WebPatchManager.getInstance().requestStartUpInfo();
        AppSession.waitFor(() -> WebPatchManager.getInstance().getWebFile("fate.html") != null);
        File fate = WebPatchManager.getInstance().getWebFile("fate.html");
        assertEquals("<html>fate v2</html>", new String(Files.readAllBytes(fate.toPath()), StandardCharsets.UTF_8));
        assertEquals("星城服务号", MyApplication.getInstance().mWechatName);
    }

    @Test
    public void loginRegistersPush() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone_number)).setText("13800000001");
        ((EditText) activity.findViewById(R.id.et_password)).setText("starcity1");
        MiPushClient.unregisterPush(activity);
        activity.findViewById(R.id.btn_login).performClick();
        AppSession.waitFor(activity::isFinishing);
        assertNotNull(MiPushClient.getRegId(activity));
    }
}
