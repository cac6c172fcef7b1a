package com.belvono.starcity.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.ui.share.activity.LimitShareActivity;
import com.belvono.starcity.util.router.ActivityRouter;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLEncoder;

/** An article page in the in-app browser: sharing it, and a page's HTTP request through the JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class ArticleActivityTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    private static ArticleActivity open(String url) {
        return Robolectric.buildActivity(ArticleActivity.class,
                ActivityRouter.getArticleIntent(RuntimeEnvironment.getApplication(), url)).setup().get();
    }

    private static WebView page(ArticleActivity activity) {
        return (WebView) activity.mWebView.getView();
    }

    @Test
    public void externalArticleIsSharedAsALink() {
        ArticleActivity activity = open("https://news.example.org/stars.html");
        assertEquals("https://news.example.org/stars.html", shadowOf(page(activity)).getLastLoadedUrl());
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
        shadow.getWebViewClient().onPageFinished(page, page.getUrl());
        String request = "{\"url\":\"" + SERVER.server().getApiUrl() + "me/info\",\"method\":\"GET\"}";
        String message = "{\"handlerName\":\"nativeRequest\",\"callbackId\":\"cb_1\",\"data\":"
                + org.json.JSONObject.quote(request) + "}";
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(page,
                "yy://message/" + URLEncoder.encode(message, "UTF-8")));
        AppSession.waitFor(() -> shadow.getLastLoadedUrl().contains("cb_1"));
        String reply = shadow.getLastLoadedUrl();
        assertTrue(reply, reply.contains("StatusCode") && reply.contains("200") && reply.contains("13800000001"));
    }
}
