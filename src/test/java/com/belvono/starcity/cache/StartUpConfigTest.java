/*
 * Checks two start-up paths against the test server: the web template patch handled by
 * WebPatchManager, and push registration after a login typed into LoginActivity. The first test
 * builds a one-entry zip in memory, waits for the app's own start-up answer, publishes the zip
 * with version 2, asks for start-up info again and reads the unpacked file back. The second clears
 * push registration, logs in through the form, checks the push account and alias, then starts the
 * main screen and waits for the IM push token in shared preferences. Each wait polls through
 * AppSession.waitFor, so a step that never completes fails after thirty seconds.
 */
package com.belvono.starcity.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.MyApplication;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.ui.MainActivity;
import com.belvono.starcity.ui.splash.login.LoginActivity;
import com.belvono.starcity.util.CryptoUtils;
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
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Start-up config: a newer web template patch is downloaded and unzipped for the templates; push (alias, account, IM token) after login. */
@RunWith(RobolectricTestRunner.class)
public class StartUpConfigTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void newerWebPatchIsUnzippedForTemplatesAndStartUpValuesKept() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // Closing the stream writes the zip's central directory; the bytes taken below are a
        // complete archive only after this block ends.
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("fate.html"));
            out.write("<html>fate v2</html>".getBytes(StandardCharsets.UTF_8));
        }
        // the app's own start-up answer comes first, so that only the call below announces the patch
        AppSession.waitFor(() -> MyApplication.getInstance().mWechatName != null);
        // Makes these bytes the patch the server reports, with version number 2.
        SERVER.server().publishWebPatch(zip.toByteArray(), 2);
        WebPatchManager.getInstance().requestStartUpInfo();
        // getWebFile gives null until the archive is unpacked, so this waits for the download and
        // unzip to finish.
        AppSession.waitFor(() -> WebPatchManager.getInstance().getWebFile("fate.html") != null);
        File fate = WebPatchManager.getInstance().getWebFile("fate.html");
        assertEquals("<html>fate v2</html>", new String(Files.readAllBytes(fate.toPath()), StandardCharsets.UTF_8));
        // The value set by the first start-up answer is still there after the second request.
        assertEquals("星城服务号", MyApplication.getInstance().mWechatName);
    }

    @Test
    public void loginRegistersPush() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone_number)).setText("13800000001");
        ((EditText) activity.findViewById(R.id.et_password)).setText("starcity1");
        // Unregisters first, so the registration id checked below has to come from the push
        // registration that runs during this login.
        MiPushClient.unregisterPush(activity);
        activity.findViewById(R.id.btn_login).performClick();
        // The login screen finishing is the sign that the login call has returned.
        AppSession.waitFor(activity::isFinishing);
        assertNotNull(MiPushClient.getRegId(activity));
        // the register result set the alias and account; the home screen's IM sign-in sends the IM push token
        assertEquals(Collections.singletonList("100001"), MiPushClient.getAllUserAccount(activity));
        // The alias is the upper-case MD5 of the user id string, and it is the only alias set.
        assertEquals(Collections.singletonList(CryptoUtils.md5("100001").toUpperCase()), MiPushClient.getAllAlias(activity));
        // Builds the main screen from the intent the login screen started, as the system would.
        Robolectric.buildActivity(MainActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        SharedPreferences im = activity.getSharedPreferences("im_messenger", Context.MODE_PRIVATE);
        // The stored token is the registration id with a MI_ prefix; polling is needed because the
        // IM sign-in answers later.
        AppSession.waitFor(() -> ("MI_" + MiPushClient.getRegId(activity)).equals(im.getString("push_token", null)));
    }
}
