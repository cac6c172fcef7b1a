package com.belvono.starcity.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.IBinder;
import android.view.View;
import android.webkit.WebView;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.PhoneScreen;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.aidl.IWebComposite;
import com.belvono.starcity.aidl.WebCompositeService;
import com.belvono.starcity.ui.share.activity.LimitShareActivity;
import com.belvono.starcity.util.router.ActivityRouter;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;

/** An article page in the in-app browser: sharing it, and a page's HTTP request through the JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class ArticleActivityTest {

    /**
     * One stub server for the class supplies the site pages, the API and the stored files.
     */
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /**
     * Builds the activity from ActivityRouter.getArticleIntent so its extras match what the app
     * sends, then runs it to the resumed state.
     */
    private static ArticleActivity open(String url) {
        return Robolectric.buildActivity(ArticleActivity.class,
                ActivityRouter.getArticleIntent(RuntimeEnvironment.getApplication(), url)).setup().get();
    }

    /**
     * mWebView is a wrapper; its getView is cast to the platform WebView, whose shadow records
     * loaded URLs and the installed web view client.
     */
    private static WebView page(ArticleActivity activity) {
        return (WebView) activity.mWebView.getView();
    }

    /** What the page's WebViewJavascriptBridge.callHandler(name, data, fn) hands to the native side. */
    private static void callFromPage(WebView page, String handler, String data, String callbackId) throws Exception {
        String message = "{\"handlerName\":\"" + handler + "\",\"callbackId\":\"" + callbackId + "\",\"data\":"
                + org.json.JSONObject.quote(data) + "}";
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "yy://message/" + URLEncoder.encode(message, "UTF-8")));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void externalArticleIsSharedAsALink() {
        // With a host outside the stub server, the page is loaded as given and sharing sends a
        // plain link.
        ArticleActivity activity = open("https://news.example.org/stars.html");
        assertEquals("https://news.example.org/stars.html", shadowOf(page(activity)).getLastLoadedUrl());
        // Lays the window out at the phone height that matches the @Config qualifiers, so the
        // visibility and size checks see real dimensions.
        AppSession.layOut(activity.getWindow().getDecorView(), PhoneScreen.HEIGHT);
        View container = activity.findViewById(R.id.activity_article);
        // The article container must be on screen and take more than half of the screen height.
        assertTrue(PhoneScreen.shows(container) && container.getHeight() > PhoneScreen.HEIGHT / 2);
        // The share menu item starts LimitShareActivity with a share object that contains the page
        // URL.
        shadowOf(activity).clickMenuItem(R.id.share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(LimitShareActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getStringExtra(ActivityRouter.SHARE_OBJECT).contains("news.example.org/stars.html"));
    }

    @Test
    public void pageRequestThroughTheBridgeGetsTheServersAnswer() throws Exception {
        AppSession.signIn("13800000001", "starcity1");
        ArticleActivity activity = open(SERVER.server().getSiteUrl() + "article/1/");
        WebView page = page(activity);
        ShadowWebView shadow = shadowOf(page);
        // Reports the page as loaded before the bridge message arrives, as a browser would.
        shadow.getWebViewClient().onPageFinished(page, page.getUrl());
        // The payload asks for a GET on the stub API's me/info; the app performs it and answers
        // through callback cb_1.
        String request = "{\"url\":\"" + SERVER.server().getApiUrl() + "me/info\",\"method\":\"GET\"}";
        String message = "{\"handlerName\":\"nativeRequest\",\"callbackId\":\"cb_1\",\"data\":"
                + org.json.JSONObject.quote(request) + "}";
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(page,
                "yy://message/" + URLEncoder.encode(message, "UTF-8")));
        // The answer is loaded into the page as a URL naming cb_1, so waiting for that URL covers
        // the asynchronous request.
        AppSession.waitFor(() -> shadow.getLastLoadedUrl().contains("cb_1"));
        String reply = shadow.getLastLoadedUrl();
        // The reply carries status 200 and the signed-in user's details from me/info, which shows
        // the request went out under the session.
        assertTrue(reply, reply.contains("StatusCode") && reply.contains("200") && reply.contains("13800000001"));
    }

    @Test
    public void pageRequestToAnotherHostGoesWithoutTheUsersSignIn() throws Exception {
        AppSession.signIn("13800000001", "starcity1");
        // Keeps the authorization header the second server receives; String.valueOf turns an
        // absent header into the text "null".
        java.util.concurrent.atomic.AtomicReference<String> auth = new java.util.concurrent.atomic.AtomicReference<>();
        com.sun.net.httpserver.HttpServer other = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress("127.0.0.2", 0), 0);
        other.createContext("/", exchange -> {
            auth.set(String.valueOf(exchange.getRequestHeaders().getFirst("HTTP-AUTHORIZATION")));
            byte[] answer = "{\"Ok\":1}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        other.start();
        try {
            ArticleActivity activity = open(SERVER.server().getSiteUrl() + "article/1/");
            WebView page = page(activity);
            shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
            callFromPage(page, "nativeRequest", "{\"url\":\"http://127.0.0.2:" + other.getAddress().getPort()
                    + "/data\",\"method\":\"GET\"}", "cb_o");
            AppSession.waitFor(() -> shadowOf(page).getLastLoadedUrl().contains("cb_o"));
            assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("200"));
            // The header never arrived, so the user's sign-in was not sent to the other host.
            assertEquals("null", auth.get());
        } finally {
            // Stops the second server even when an assertion fails, so its thread and port don't
            // carry into later tests.
            other.stop(0);
        }
    }

    @Test
    public void pageLeftBeforeItSharedOpensNoShare() throws Exception {
        ArticleActivity activity = open(SERVER.server().getSiteUrl() + "article/1/");
        WebView page = page(activity);
        shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
        // After a leavePage call with empty data, no activity is started, so no share screen
        // opens.
        callFromPage(page, "leavePage", "", "cb_l");
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareTappedWhileALinkedPageLoadsWaitsForThatPagesBridge() {
        ArticleActivity activity = open(SERVER.server().getSiteUrl() + "article/1/");
        WebView page = page(activity);
        shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
        String next = SERVER.server().getSiteUrl() + "article/2/";
        // The client claims a link to another site page and loads it itself, as the later check of
        // the last loaded URL shows.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, next));
        shadowOf(page).getWebViewClient().onPageStarted(page, next, null);
        // Share is tapped between onPageStarted and onPageFinished of the new page; nothing
        // reaches the page yet, so the last loaded URL is still that page.
        shadowOf(activity).clickMenuItem(R.id.share);
        assertEquals(next, shadowOf(page).getLastLoadedUrl());
        // Once the new page finishes, the waiting share reaches it as a prepareSharePage call.
        shadowOf(page).getWebViewClient().onPageFinished(page, next);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("prepareSharePage"));
    }

    @Test
    public void pageUploadsAPickedPhotoThroughTheBridge() throws Exception {
        AppSession.signIn("13800000001", "starcity1");
        // Keeps the controller because the picked photo is delivered later through
        // controller.newIntent, which runs onNewIntent on this same activity.
        ActivityController<ArticleActivity> controller = Robolectric.buildActivity(ArticleActivity.class,
                ActivityRouter.getArticleIntent(RuntimeEnvironment.getApplication(), SERVER.server().getSiteUrl() + "article/1/"))
                .setup();
        ArticleActivity activity = controller.get();
        WebView page = page(activity);
        shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
        // A nativeUpload call opens the image picker, and the picker is told to return its result
        // to ArticleActivity.
        callFromPage(page, "nativeUpload", "", "cb_up");
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleActivity.class, picker.getSerializableExtra("image_request_class"));

        File photo = new File(activity.getCacheDir(), "page.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real 30 by 20 PNG so the upload has an image that decodes.
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the picker's result in its JSON shape, with a MIME type and a path.
        controller.newIntent(new Intent().putExtra("extra_select_image",
                "[{\"mimeType\":\"image/png\",\"imagePath\":\"" + photo.getAbsolutePath() + "\"}]"));
        AppSession.waitFor(() -> shadowOf(page).getLastLoadedUrl().contains("cb_up"));
        // Finds a key starting with Fh in the reply, then checks the stub server stored a file
        // under that key.
        java.util.regex.Matcher key = java.util.regex.Pattern.compile("(Fh[\\w-]+)")
                .matcher(shadowOf(page).getLastLoadedUrl());
        assertTrue(shadowOf(page).getLastLoadedUrl(), key.find() && SERVER.server().getFile(key.group(1)) != null);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void compositeImageIsBuiltFromTheKeptTemplateAndShared() throws Exception {
        AppSession.signIn("13800000001", "starcity1");
        // Binds WebCompositeService in this process and keeps its binder, so the test can query
        // the same service instance through IWebComposite.
        IBinder binder = Robolectric.setupService(WebCompositeService.class).onBind(null);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), WebCompositeService.class), binder);
        ArticleActivity activity = open(SERVER.server().getSiteUrl() + "synastry/100002/");
        WebView page = page(activity);
        shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
        // Drains main-thread work queued by the page load before the bridge call.
        ShadowLooper.idleMainLooper();
        // compositeWechat names the page to compose, the share title and description, and template
        // id 3.
        callFromPage(page, "compositeWechat", "{\"compositeUrl\":\"" + SERVER.server().getSiteUrl()
                + "synastry/100002/\",\"title\":\"合盘\",\"description\":\"我们的合盘\",\"templateId\":3,"
                + "\"umeng_event\":\"share_composite_invite\"}", "cb_c");
        IWebComposite service = IWebComposite.IWebCompositeStub.asInterface(binder);
        // Waits until the service has taken in template version 3; its info must then name the
        // purple background file on the stub site.
        AppSession.waitFor(() -> service.getWebInfo().contains("\"VersionId\":3"));
        assertTrue(service.getWebInfo(), service.getWebInfo().contains(SERVER.server().getSiteUrl() + "files/live-bg-purple.png"));

        // the template, Lyra's avatar and a QR code of the page are composed into a picture that is shared
        AppSession.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(LimitShareActivity.class.getName(), share.getComponent().getClassName());
        org.json.JSONObject object = new org.json.JSONObject(share.getStringExtra(ActivityRouter.SHARE_OBJECT));
        // The share object's type is 3, and it carries the path of the composed image file.
        assertEquals(3, object.getInt("shareType"));
        Bitmap picture = BitmapFactory.decodeFile(object.getString("shareImagePath"));
        // The picture is 90 by 160 pixels; the checks below sample fixed spots inside it.
        assertEquals(90, picture.getWidth());
        assertEquals(160, picture.getHeight());
        int avatar = picture.getPixel(45, 40); // Lyra's blue avatar on the purple template, centred on its mask
        // The sampled avatar pixel must be clearly blue, with its blue channel exceeding its red
        // by more than 80.
        assertTrue(Integer.toHexString(avatar), Color.blue(avatar) > Color.red(avatar) + 80);
        int dark = 0; // the QR code's dark modules in its square (the template has none)
        // Scans the 40 by 40 square from (25,100) to (64,139), 1600 pixels in all, counting those
        // whose red and blue are both below 40. More than 100 such pixels means the QR code was
        // drawn there.
        for (int x = 25; x < 65; x++) {
            for (int y = 100; y < 140; y++) {
                dark += Color.red(picture.getPixel(x, y)) < 40 && Color.blue(picture.getPixel(x, y)) < 40 ? 1 : 0;
            }
        }
        assertTrue(String.valueOf(dark), dark > 100);
    }
}
