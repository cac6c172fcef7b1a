/*
 * Drives the registration activity through Robolectric against the stub server held by the class
 * rule. The step helper finds each screen by its fragment tag once it is visible. Results from
 * other screens (the cropped picture, the chosen places, the chosen country code) are handed in
 * with ActivityController.newIntent, the way their activities would return them. The full flow
 * checks the screen it ends on and what the server and the user cache hold afterwards.
 */
package com.belvono.starcity.ui.splash.regist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.PhoneScreen;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.User;
import com.belvono.starcity.ui.MainActivity;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.router.IntentKeys;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Phone registration: number, verify code, avatar and name, basic info; the country-code picker. */
@RunWith(RobolectricTestRunner.class)
public class RegistTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /**
     * Returns the fragment with this tag after waitFor has been given a check that it exists and
     * is visible. The second lookup then yields that fragment, so callers use its view without a
     * null check.
     */
    private static Fragment step(RegistActivity activity, String tag) throws Exception {
        AppSession.waitFor(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.isVisible();
        });
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Taps next on the basic info and returns what the dialog that refuses it says. */
    private static String refusal(Fragment info) {
        info.onOptionsItemSelected(new RoboMenuItem(R.id.next));
        // The refusal is read from the latest dialog shown. Dismissing it clears the screen for
        // the next tap, and its message view can still be read afterwards.
        Dialog told = ShadowDialog.getLatestDialog();
        told.dismiss();
        return ((TextView) told.findViewById(android.R.id.message)).getText().toString();
    }

    /** Whether the toolbar's menu item of this title shows on the phone's screen. */
    private static boolean showsMenuItem(RegistActivity activity, String title) {
        // Pending main-thread work runs first, so the menu matches the current step before the
        // window is laid out at the phone's height.
        ShadowLooper.idleMainLooper();
        View decor = activity.getWindow().getDecorView();
        AppSession.layOut(decor, PhoneScreen.HEIGHT);
        ArrayList<View> found = new ArrayList<>();
        decor.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        // Only the first view carrying the title is checked; the result is false when no view has
        // it.
        return !found.isEmpty() && PhoneScreen.shows(found.get(0));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void phoneRegistrationEndsOnTheMainScreen() throws Exception {
        // setup() takes the activity through create, start and resume, so the first step can
        // become visible when step() looks for it.
        ActivityController<RegistActivity> controller = Robolectric.buildActivity(RegistActivity.class).setup();
        RegistActivity activity = controller.get();
        Fragment phone = step(activity, "regist");
        ((EditText) phone.getView().findViewById(R.id.et_phone_number)).setText("13900000009");
        phone.getView().findViewById(R.id.btn_get_verify_code).performClick();

        // The code sent to the number is read back from the stub server, because the test has no
        // other way to get it.
        Fragment verify = step(activity, "verify_code");
        assertTrue("下一步 shows on the code step", showsMenuItem(activity, "下一步"));
        ((EditText) verify.getView().findViewById(R.id.et_verify_code))
                .setText(SERVER.server().getVerifyCode("13900000009"));
        ((EditText) verify.getView().findViewById(R.id.et_password)).setText("secret99");
        verify.onOptionsItemSelected(new RoboMenuItem(R.id.next));

        Fragment avatar = step(activity, "avator");
        // A real 64×64 PNG is written to the cache directory and its path passed as the crop
        // result, so the avatar upload has bytes to send and the server check at the end finds a
        // non-empty file.
        File picture = new File(activity.getCacheDir(), "crop.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        controller.newIntent(new Intent().putExtra(IntentKeys.IMAGE_CROP_RESULT, picture.getAbsolutePath()));
        ((EditText) avatar.getView().findViewById(R.id.et_user_name)).setText("Lyra");
        avatar.getView().findViewById(R.id.btn_done).performClick();

        // DatePicker months count from zero, so the date set below is 21 March 1995.
        Fragment info = step(activity, "basic_info");
        ((DatePicker) info.getView().findViewById(R.id.birth_date_picker)).updateDate(1995, 2, 21);
        // the places start empty (their texts are hints): each is asked for
        assertEquals("请选择正确的出生地", refusal(info));
        // The birth area arrives as JSON in the extra; after it, only the living place is refused.
        controller.newIntent(new Intent()
                .putExtra(IntentKeys.BIRTH_AREA, "{\"areaName\":\"上海\",\"subAreaName\":\"徐汇\",\"geoLat\":31.2,\"geoLon\":121.4}"));
        assertEquals("请选择现在的居住地", refusal(info));
        controller.newIntent(new Intent().putExtra(IntentKeys.LIVE_AREA, "{\"areaName\":\"北京\",\"subAreaName\":\"海淀\",\"geoLat\":39.9,\"geoLon\":116.3}"));
        info.getView().findViewById(R.id.gender_female).performClick();
        // With both places, a date and a gender set, next no longer refuses. It opens the date
        // confirmation dialog, which can be found only after the looper has run.
        info.onOptionsItemSelected(new RoboMenuItem(R.id.next));
        ShadowLooper.idleMainLooper();
        Fragment confirm = activity.getSupportFragmentManager().findFragmentByTag("date_confirm_dialog");
        confirm.getView().findViewById(R.id.btn_confirm).performClick();

        // Registration ends by finishing this activity and starting the main screen.
        AppSession.waitFor(activity::isFinishing);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        User user = UserCache.getInstance().getUser();
        assertEquals("Lyra", user.Name);
        assertEquals("13900000009", user.PhoneNumber);
        // The avatar key is the last path segment of its URL, and the stub server must hold
        // non-empty bytes under that key.
        String key = user.AvatarURL.substring(user.AvatarURL.lastIndexOf('/') + 1);
        assertTrue("the avatar was uploaded", SERVER.server().getFile(key).length > 0);
        // Cleared so that a later test does not start with this user in the cache.
        UserCache.getInstance().clearUser();
    }

    @Test
    public void countryCodePickerReturnsItsCode() throws Exception {
        ActivityController<RegistActivity> regist = Robolectric.buildActivity(RegistActivity.class).setup();
        Fragment phone = step(regist.get(), "regist");

        // The picker is started with the router's intent, which names RegistActivity as the screen
        // to return to.
        Intent ask = ActivityRouter.createCountryCodeIntent(regist.get(), RegistActivity.class);
        SelectCountryCodeActivity picker = Robolectric.buildActivity(SelectCountryCodeActivity.class, ask).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.code_list);
        // The adapter's rows are strings ending in their dialing code, so the scan stops at the
        // first row ending in "+852".
        int hk = 0;
        while (!((String) list.getAdapter().getItem(hk)).endsWith("+852")) {
            hk++;
        }
        shadowOf(list).performItemClick(hk);
        // Picking a row starts RegistActivity again with the code in its intent. Delivering that
        // intent to the running registration shows the code on the phone step.
        Intent answer = shadowOf(picker).getNextStartedActivity();
        assertEquals(RegistActivity.class.getName(), answer.getComponent().getClassName());
        regist.newIntent(answer);
        assertEquals("+852", ((TextView) phone.getView().findViewById(R.id.tv_country_code)).getText().toString());
    }
}
