/*
 * Tests the React pages and the native side they talk to. Deep links are routed through
 * DeepLinkActivity, and the started page is built by hand from the recorded intent. Its
 * ReactRootView is then checked for module name and app properties. The bridge module and the
 * image view manager are taken from the app's ReactInstanceManager, and each bridge call is
 * checked by what it leaves behind: a started intent, a toast, a dialog fragment, a callback value
 * or a finished activity. The bundle tests publish a zipped bundle on the server, then check that
 * a valid zip is written and swapped in and that a reply that is not a zip yields nothing.
 */
package com.belvono.starcity.ui.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.MyApplication;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.ui.MainActivity;
import com.belvono.starcity.ui.common.feed.vote.VoteResultDialogFragment;
import com.belvono.starcity.ui.react.module.NativeEventModule;
import com.belvono.starcity.ui.react.vote.VoteInReactDialogFragment;
import com.belvono.starcity.util.router.DeepLinkActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import rx.observers.TestSubscriber;

/**
 * The React pages: their deep links, the native bridge they call (NativeEvt and the SimpleImageView
 * manager, registered through the app's ReactNativeHost) and the over-the-air bundle update.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactPagesTest {

    /**
     * A class rule, so one server serves all tests here, including the patch files published on
     * it.
     */
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /**
     * Robolectric records starts without launching them, so this takes the next intent that `from`
     * started and builds and sets up the activity it names.
     */
    private static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(classOf(next), next).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The intent must name an explicit component. A class that cannot be loaded is
            // rethrown as an AssertionError, so the helper needs no checked exception.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens a link as the system would: through the app's deep-link activity. */
    private static Activity openLink(String url) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Only create() is run on the router; that is enough for it to record the start of its
        // target, which follow then builds.
        return follow(Robolectric.buildActivity(DeepLinkActivity.class, view).create().get());
    }

    private static ReactRootView rootOf(Activity page) {
        // The page's ReactRootView is taken as the first child of the content frame; any other
        // first child makes the cast fail.
        return (ReactRootView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void reactPagesOpenFromTheirDeepLinks() {
        AppSession.signIn("13800000001", "starcity1");
        // The link's path picks the JS module, and a trailing slash still routes to the same page.
        assertEquals("reactLiveList", rootOf(openLink("starcity://appsite.example/liveList")).getJSModuleName());
        assertEquals("reactBlackHoleList", rootOf(openLink("starcity://appsite.example/blackHoleList/")).getJSModuleName());
        assertEquals("reactLevel", rootOf(openLink("starcity://appsite.example/level/my")).getJSModuleName());
        ReactRootView collection = rootOf(openLink("starcity://appsite.example/planet_collection/12"));
        assertEquals("reactPlanetCollection", collection.getJSModuleName());
        // The last path segment reaches the page as a string app property: /planet_collection/12
        // gives collectionId "12".
        assertEquals("12", collection.getAppProperties().getString("collectionId"));
    }

    /**
     * Builds a map from alternating key and value arguments. An odd count throws at pairs[i + 1],
     * a non-String key throws ClassCastException, and a repeated key keeps its last value.
     */
    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) m.put((String) pairs[i], pairs[i + 1]);
        return m;
    }

    private static ReadableMap readable(Map<String, Object> m) {
        // Wraps a plain map as the ReadableMap the bridge reads. A missing key gives null from
        // getString and 0 from getInt, and a non-Integer value makes getInt throw.
        return new ReadableMap() {
            public boolean hasKey(String name) { return m.containsKey(name); }
            public String getString(String name) { return (String) m.get(name); }
            public int getInt(String name) { return m.containsKey(name) ? (Integer) m.get(name) : 0; }
        };
    }

    @Test
    public void nativeBridgeOpensUrlsRefreshesVotesAndClosesTheLevelPage() throws Exception {
        AppSession.signIn("13800000002", "starcity2");
        // MainActivity is set up first; its fragment manager is where the bridge's dialogs are
        // looked for below.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ReactInstanceManager manager = MyApplication.getInstance().getReactNativeHost().getReactInstanceManager();
        // The module is read from the current React context, which must exist by now, or
        // getNativeModule is called on null.
        NativeEventModule bridge = manager.getCurrentReactContext().getNativeModule(NativeEventModule.class);
        assertEquals("NativeEvt", bridge.getName());

        Application app = RuntimeEnvironment.getApplication();
        bridge.exec("starcity://appsite.example/liveList");
        Intent link = shadowOf(app).getNextStartedActivity();
        // The started intent is resolved through the package manager, so the check proves the link
        // routes to DeepLinkActivity rather than naming it.
        assertEquals(DeepLinkActivity.class.getName(), link.resolveActivity(app.getPackageManager()).getClassName());

        // Only the toast is observable here; refresh is just required not to throw.
        bridge.refresh();
        bridge.showToast("已刷新");
        assertEquals("已刷新", ShadowToast.getTextOfLatestToast());

        bridge.showVote("{\"Id\":501}");
        ShadowLooper.idleMainLooper();
        boolean shown = false;
        // The loop ORs over every fragment, so the check passes if any one of them is the vote
        // result dialog.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) shown |= f instanceof VoteResultDialogFragment;
        assertTrue(shown);

        AtomicReference<Object> result = new AtomicReference<>();
        // The callback keeps its first argument. The dialog is opened by the vote call and found
        // below under the tag vote_in_react.
        bridge.vote(readable(map("optionId", 5011, "optionContent", "星座")), args -> result.set(args[0]));
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("vote_in_react");
        ((EditText) dialog.getDialog().findViewById(R.id.et_content)).setText("当然是星座");
        dialog.getDialog().findViewById(R.id.btn_send).performClick();
        // Sending is asynchronous, so the test waits for the callback; its value must include the
        // option id 5011 passed in.
        AppSession.waitFor(() -> result.get() != null);
        assertTrue(String.valueOf(result.get()).contains("5011"));

        Activity level = openLink("starcity://appsite.example/level/my");
        // The opened level page becomes the context's current activity; goBack with "level" must
        // finish that page.
        assertEquals(level, manager.getCurrentReactContext().getCurrentActivity());
        bridge.goBack("level");
        assertTrue(level.isFinishing());

        ViewManager images = null;
        // Every manager is scanned, and the last one named SimpleImageView wins.
        for (ViewManager m : manager.getViewManagers()) if ("SimpleImageView".equals(m.getName())) images = m;
        assertNotNull(images);
        // The view is created against a themed context that wraps the current React context, with
        // the level page as its activity.
        SimpleDraweeView image = (SimpleDraweeView) images.createView(new ThemedReactContext(
                (com.facebook.react.bridge.ReactApplicationContext) manager.getCurrentReactContext(), level));
        ((ReactImageManager) images).setParams(image, readable(map("src", SERVER.server().getFilesUrl() + "avatar-blue.png",
                "radius", 8, "placeholderName", "avatar")));
        assertTrue(image.getHierarchy().hasPlaceholderImage());
        // The radius of 8 must reach the first corner of the rounding params unchanged, hence the
        // zero delta.
        assertEquals(8f, image.getHierarchy().getRoundingParams().getCornersRadii()[0], 0f);
    }

    @Test
    public void votingThenClosingTheDialogHandsThePageNothing() throws Exception {
        AppSession.signIn("13800000003", "starcity3");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AtomicReference<Object> result = new AtomicReference<>();
        VoteInReactDialogFragment dialog = VoteInReactDialogFragment.newInstance(5012, "血型");
        dialog.setCallback(args -> result.set(args[0]));
        dialog.show(main.getSupportFragmentManager(), "vote_in_react");
        ShadowLooper.idleMainLooper();
        // The send click and the back press run in one answerAfter block. After the looper
        // settles, the callback must not have received anything.
        AppSession.answerAfter(() -> {
            dialog.getDialog().findViewById(R.id.btn_send).performClick();
            dialog.getDialog().onBackPressed();
        });
        ShadowLooper.idleMainLooper();
        assertEquals(null, result.get());
    }

    @Test
    public void bundlePatchFromStartUpIsDownloadedUnzippedAndSwappedInOnNextStart() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // An in-memory zip holds a single index.android.bundle entry, whose text is compared after
        // the swap.
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("index.android.bundle"));
            out.write("// bundle v3".getBytes(StandardCharsets.UTF_8));
        }
        SERVER.server().publishReactPatch(zip.toByteArray(), 3);
        // Asking for start-up info is what triggers the download of the patch published as version
        // 3.
        com.belvono.starcity.cache.WebPatchManager.getInstance().requestStartUpInfo();
        File pending = new File(RuntimeEnvironment.getApplication().getFilesDir(), "react/20170916/index.android.bundle.new");
        // The download writes the new bundle beside the current one with a .new suffix; the test
        // waits until that file has content.
        AppSession.waitFor(() -> pending.length() > 0);

        String bundle = ReactPatchManager.getInstance().getBundlePath();
        assertEquals("// bundle v3", new String(Files.readAllBytes(new File(bundle).toPath()), StandardCharsets.UTF_8));
        // Asking for the bundle path swaps the pending file in: the returned file holds the new
        // text and the .new file is gone.
        assertTrue(!pending.exists());
    }

    @Test
    public void aPatchReplyThatIsNoZipFailsTheDownload() {
        // The reply body is HTML, not a zip archive.
        SERVER.server().publishReactPatch("<html>sign in to the Wi-Fi</html>".getBytes(StandardCharsets.UTF_8), 4);
        TestSubscriber<Integer> download = new TestSubscriber<>();
        // The subscriber records emissions; a reply that cannot be unzipped must produce no
        // version value.
        ReactPatchManager.getInstance().downloadPatch(SERVER.server().getFilesUrl() + "react-patch-4.zip", 4, download);
        download.assertNoValues(); // the version is kept only for a bundle that was written
    }
}
