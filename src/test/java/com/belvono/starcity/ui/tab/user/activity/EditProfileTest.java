/*
 * Edits the name and signature through their editors and adds one album photo, then saves and
 * checks the server. The editors are never created: their results are fed straight back to
 * EditUserInfoActivity. UploadService is registered so that binding to it returns the binder of a
 * real service instance. The photo is a PNG written to the cache from the stub server's bytes and
 * selected through an onNewIntent extra.
 */
package com.belvono.starcity.ui.tab.user.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.model.User;
import com.belvono.starcity.service.UploadService;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/** Edit my profile: name and signature from their editors, an album photo uploaded, saved. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /**
     * Clicks the button and takes the editor intent it started. It then returns RESULT_OK with
     * CONFIRM_CONTENT as if that editor had finished, without ever building the editor activity.
     */
    private static void edit(EditUserInfoActivity info, int button, String text) {
        info.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        Intent editor = shadowOf(info).getNextStartedActivity();
        shadowOf(info).receiveResult(editor, Activity.RESULT_OK,
                new Intent().putExtra(EditUserNameDescActivity.CONFIRM_CONTENT, text));
    }

    @Test
    public void nameSignatureAndPhotoAreSaved() throws Exception {
        AppSession.signIn("13800000001", "starcity1");
        // Registers this component name with the binder from a created UploadService, so the
        // activity's bindService call connects to it in the Robolectric environment.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), UploadService.class),
                Robolectric.buildService(UploadService.class).create().get().onBind(null));
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(SERVER.server().getFile("avatar-green.png"));
        }
        EditUserInfoActivity info = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        edit(info, R.id.edit_user_name, "Lyra2");
        edit(info, R.id.edit_user_desc, "爱看流星");
        // The extra is a JSON array of objects with an imagePath field, pointing at the file just
        // written.
        info.onNewIntent(new Intent().putExtra("extra_select_image", "[{\"imagePath\":\"" + png.getAbsolutePath() + "\"}]"));
        info.findViewById(R.id.btn_save).performClick();

        // The save finishes asynchronously, so the server is polled until the new name appears
        // before the other fields are read.
        AppSession.waitFor(() -> "Lyra2".equals(ApiClient.getService().getPersonalInfo().toBlocking().first().UserInfo.Name));
        User me = ApiClient.getService().getPersonalInfo().toBlocking().first().UserInfo;
        assertEquals("爱看流星", me.SelfDescription);
        assertEquals(1, me.Album.size());
    }
}
