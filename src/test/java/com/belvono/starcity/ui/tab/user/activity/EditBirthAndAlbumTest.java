/*
 * Edits the profile through EditUserInfoActivity after seeding a two-photo album through the API.
 * The birth picker, EditBirthdateActivity, returns by starting the info screen again, and the test
 * delivers that intent through onNewIntent. The album is reordered with synthetic touch events,
 * and saving goes through a confirm dialog. The other two tests drive EditBirthTimeActivity alone
 * and EditBirthdateActivity with a preset value. Results are always read back from the server with
 * me().
 */
package com.belvono.starcity.ui.tab.user.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.model.Image;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.request.InfoUpdateRequest;
import com.belvono.starcity.util.router.StarRouter;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** Edit my profile: a new birth date and time (confirmed before saving), the album reordered by dragging; set the birth time only. */
@RunWith(RobolectricTestRunner.class)
public class EditBirthAndAlbumTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /**
     * Fetches the current profile from the stub server, blocking. Saved values are checked here
     * instead of on screen.
     */
    private static User me() {
        return ApiClient.getService().getPersonalInfo().toBlocking().first().UserInfo;
    }

    /**
     * Builds a single-pointer event whose down time and event time are the same, and dispatches it
     * to the list. MotionEvent.obtain takes events from a pool, so recycle hands this one back
     * after dispatch.
     */
    private static void touch(RecyclerView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void birthDateTimeAndAlbumOrderAreSaved() throws Exception {
        AppSession.signIn("13800000001", "starcity1");
        // Album URLs are built on the stub server's file base, so the photos can actually load.
        String files = SERVER.server().getFilesUrl();
        InfoUpdateRequest album = new InfoUpdateRequest();
        album.setAlbum(Arrays.asList(new Image(files + "avatar-red.png"), new Image(files + "avatar-blue.png")));
        ApiClient.getService().updateUserInfo(album).toBlocking().first();
        AppSession.signIn("13800000001", "starcity1");
        EditUserInfoActivity info = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();

        // birth date and time in their picker; the lunar date follows the picked day
        info.findViewById(R.id.edit_birth_date).performClick();
        EditBirthdateActivity picker = Robolectric.buildActivity(EditBirthdateActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        ((DatePicker) picker.findViewById(R.id.birth_date_picker)).updateDate(1996, 4, 6);
        // DatePicker months count from zero, so month index 4 is May, which is why the saved texts
        // later read 05. The lunar label is read right after updateDate with no idle, so it must
        // update on the picker's change callback.
        assertEquals("丙子年 三月 十九", ((TextView) picker.findViewById(R.id.text_lunar_date)).getText().toString());
        ((TimePicker) picker.findViewById(R.id.time_picker)).setHour(9);
        ((TimePicker) picker.findViewById(R.id.time_picker)).setMinute(15);
        shadowOf(picker).clickMenuItem(R.id.confirm);
        // The picker does not finish with a result. It starts EditUserInfoActivity again, and that
        // intent is passed to the existing screen through onNewIntent.
        Intent back = shadowOf(picker).getNextStartedActivity();
        assertEquals(EditUserInfoActivity.class.getName(), back.getComponent().getClassName());
        info.onNewIntent(back);
        assertEquals("1996-05-06", ((TextView) info.findViewById(R.id.birth_date)).getText().toString());
        assertEquals("09:15", ((TextView) info.findViewById(R.id.birth_time)).getText().toString());

        // long-press the first photo and drag it onto the second
        RecyclerView albumView = info.findViewById(R.id.user_album_view);
        // Lays the album out at a height of 400 so that its photo cells exist as children.
        AppSession.layOut(albumView, 400);
        View first = albumView.getChildAt(0);
        float y = first.getHeight() / 2f;
        // Presses the centre of the first photo. One second of virtual time then passes so the
        // long-press timeout elapses and the drag can start.
        touch(albumView, MotionEvent.ACTION_DOWN, first.getWidth() / 2f, y);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // One and a half cell widths plus 20 pixels puts the finger past the middle of the second
        // cell when equal cells sit side by side. For example, with 100-pixel cells x is 170.
        float x = first.getWidth() * 1.5f + 20;
        touch(albumView, MotionEvent.ACTION_MOVE, x, y); // taken over by the drag helper
        // The second move, after the drag helper has taken over, moves the dragged photo, and the
        // UP event drops it there.
        touch(albumView, MotionEvent.ACTION_MOVE, x, y);
        touch(albumView, MotionEvent.ACTION_UP, x, y);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // saving asks to confirm the new birth date first
        info.findViewById(R.id.btn_save).performClick();
        ShadowLooper.idleMainLooper();
        // The confirm dialog shows the date in a different format from the info screen, with 年, 月
        // and 日 in place of hyphens.
        DialogFragment confirm = (DialogFragment) info.getSupportFragmentManager().findFragmentByTag("edit_info_confirm");
        assertEquals("1996年05月06日", ((TextView) confirm.getView().findViewById(R.id.birth_date)).getText().toString());
        assertEquals("09:15", ((TextView) confirm.getView().findViewById(R.id.birth_time)).getText().toString());
        confirm.getView().findViewById(R.id.btn_confirm).performClick();
        AppSession.waitFor(info::isFinishing);

        User saved = me();
        // The stored value joins the picked date and time, with a +08:00 offset.
        assertEquals("1996-05-06T09:15:00+08:00", saved.DateOfBirth);
        // The two URLs have swapped places, which shows that the dragged order was saved.
        assertEquals(files + "avatar-blue.png", saved.Album.get(0).URL);
        assertEquals(files + "avatar-red.png", saved.Album.get(1).URL);
    }

    @Test
    public void birthTimeOnlyKeepsTheDate() throws Exception {
        AppSession.signIn("13800000002", "starcity2"); // born 1992-08-15 21:10
        EditBirthTimeActivity time = Robolectric.buildActivity(EditBirthTimeActivity.class).setup().get();
        TimePicker picker = time.findViewById(R.id.time_picker);
        picker.setHour(6);
        picker.setMinute(5);
        // "not sure" hides the picker and confirming then sends nothing
        time.findViewById(R.id.btn_not_sure).performClick();
        shadowOf(time).clickMenuItem(R.id.confirm);
        ShadowLooper.idleMainLooper();
        // The stored time is still the old one rather than the 06:05 set on the picker.
        assertEquals("1992-08-15T21:10:00+08:00", me().DateOfBirth);

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // ButterKnife takes one click a frame
        time.findViewById(R.id.btn_confirm).performClick();
        shadowOf(time).clickMenuItem(R.id.confirm);
        AppSession.waitFor(time::isFinishing);
        // Only the time part changed. The date and offset from the previous value are kept.
        assertEquals("1992-08-15T06:05:00+08:00", me().DateOfBirth);
    }

    /**
     * The preset value supplies the 02:30 time, and the picker then supplies the day.
     */
    @Test
    public void birthTimeInTheSummerTimeGapIsConfirmed() {
        // China skipped 02:00-03:00 on 1986-05-04
        EditBirthdateActivity picker = Robolectric.buildActivity(EditBirthdateActivity.class, StarRouter.openEditBirthDate(
                RuntimeEnvironment.getApplication(), EditUserInfoActivity.class, "1990-01-01T02:30:00+08:00")).setup().get();
        ((DatePicker) picker.findViewById(R.id.birth_date_picker)).updateDate(1986, 4, 4);
        shadowOf(picker).clickMenuItem(R.id.confirm);
        // The 02:30 wall time does not exist on that day, so it comes back as 03:30 at +09:00.
        // That is the same instant as 02:30 at +08:00, since both are 18:30 UTC on the previous
        // day.
        assertEquals("1986-05-04T03:30:00+09:00", shadowOf(picker).getNextStartedActivity().getStringExtra("edited_birth_date"));
    }
}
