/*
 * Launches the app the way the launcher would and follows the splash screen to the screen it opens
 * next, printing the non-empty visible texts of each and saving a PNG of the second. The test
 * passes each intent to start, which builds the named activity through setup and idles the main
 * looper before texts walks its window's view tree. save then lays the window out at 720 x 1280
 * and draws it into a bitmap of that size. The class-level server rule is started before the test
 * method runs.
 */
package com.belvono.starcity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command: runs the app as Android would (the Application from the manifest, then the
 * launcher activity) against the stand-in server, prints what each screen shows and saves a
 * picture of the screen the app goes to under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void launchShowsSplashThenTheNextScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // TestMyApplication extends MyApplication, so this holds when the runner uses the test
        // application.
        assertTrue(context instanceof MyApplication);
        // Null when the manifest declares no launcher activity, which the next assertion reports.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(launch);

        Activity splash = start(launch);
        // Advancing the looper's clock ten seconds runs tasks the splash posted with a delay
        // inside that span, so its next screen is started before it is read.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // Returns and removes the oldest recorded intent; null when the splash started nothing.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash goes on to another screen", next);
        Activity shown = start(next);
        save(shown, new File("../target/start-screen.png"));
    }

    private static Activity start(Intent intent) throws Exception {
        // Needs an explicit component; asSubclass throws ClassCastException if the named class is
        // not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs what the lifecycle posted to the main thread, so the texts read next include it.
        ShadowLooper.idleMainLooper();
        System.out.println("== " + type.getSimpleName() + " shows: " + texts(activity.getWindow().getDecorView()));
        return activity;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Both INVISIBLE and GONE views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        // Depth first: a view's own text comes before its children's, in child order.
        return out;
    }

    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap below is 720 x 1280, so anything laid out beyond that is cut off.
        AppSession.layOut(root, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The path is relative to the working directory, so the absolute form shows where the file
        // went.
        System.out.println("== picture: " + file.getAbsolutePath());
    }
}
