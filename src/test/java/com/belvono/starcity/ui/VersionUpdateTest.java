/*
 * Checks the update prompt MainActivity shows at start, against versions published on a stub
 * server. The first publish gives a prompt with a visible cancel button. Cancelling it removes the
 * dialog and leaves the activity running. The second publish gives a prompt without cancel. There,
 * the update button downloads the package and starts an ACTION_VIEW intent of the Android package
 * type. Dismissing that prompt finishes the activity.
 */
package com.belvono.starcity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

/** The update check at start: a suggested update can be cancelled, a forced one can't; the APK download. */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest {

    /**
     * A single stub server serves every test in the class, and each test publishes versions to it.
     */
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /**
     * Builds a fresh MainActivity and stores it in main[0], so the caller's lambdas can read it.
     * Returns the dialog tagged "version_update" once it exists. The prompt is added after setup,
     * so a lookup made at once could still return null.
     */
    private static DialogFragment startWithUpdate(MainActivity[] main) throws Exception {
        main[0] = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppSession.waitFor(() -> main[0].getSupportFragmentManager().findFragmentByTag("version_update") != null);
        return (DialogFragment) main[0].getSupportFragmentManager().findFragmentByTag("version_update");
    }

    @Test
    public void suggestedUpdateCancelsForcedOneStaysAndApkDownloadOpensInstaller() throws Exception {
        AppSession.signIn("13800000001", "starcity1");
        MainActivity[] main = new MainActivity[1];
        // With this publish the prompt keeps its cancel button, which the asserts below rely on.
        SERVER.server().publishLatest("2.1.0", "OH", new byte[16]);
        View cancel = startWithUpdate(main).getView().findViewById(R.id.cancel);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        AppSession.waitFor(() -> main[0].getSupportFragmentManager().findFragmentByTag("version_update") == null);
        // Cancelling must not close the app, unlike dismissing the prompt at the end.
        assertFalse(main[0].isFinishing());

        // A new publish followed by a new MainActivity brings the prompt back, this time without a
        // cancel button.
        SERVER.server().publishLatest("2.1.1", "N", new byte[4096]);
        DialogFragment forced = startWithUpdate(main);
        assertEquals(View.GONE, forced.getView().findViewById(R.id.cancel).getVisibility());
        // The host reports no free space unless told; the APK goes to files/apk.
        ShadowStatFs.registerStats(new File(main[0].getFilesDir(), "apk"), 1000, 1000, 1000);
        // Starts the download into the registered files/apk directory.
        forced.getView().findViewById(R.id.update).performClick();
        Intent[] install = new Intent[1];
        // Drains started intents until one has ACTION_VIEW, skipping any others. The first match
        // is kept, so a later null poll cannot clear it.
        AppSession.waitFor(() -> {
            Intent next = shadowOf(main[0]).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                install[0] = next;
            }
            return install[0] != null;
        });
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        forced.dismiss();
        // With no cancel option, dismissing the prompt makes the activity finish.
        AppSession.waitFor(main[0]::isFinishing);
    }
}
