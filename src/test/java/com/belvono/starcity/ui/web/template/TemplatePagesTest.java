package com.belvono.starcity.ui.web.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.cache.WebPatchManager;
import com.belvono.starcity.model.request.LiveJoinRequest;
import com.belvono.starcity.util.router.ActivityRouter;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The vote and live synastry pages, from the start-up patch's templates with the server's data. */
@RunWith(RobolectricTestRunner.class)
public class TemplatePagesTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    private static void publishTemplates() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            for (String page : new String[]{"vote.html", "live-composite.html"}) {
                out.putNextEntry(new ZipEntry(page));
                out.write(("<html>" + page + "</html>").getBytes(StandardCharsets.UTF_8));
            }
        }
        SERVER.server().publishWebPatch(zip.toByteArray(), 3);
        WebPatchManager.getInstance().requestStartUpInfo();
        AppSession.waitFor(() -> WebPatchManager.getInstance().getWebFile("live-composite.html") != null);
    }

    /** The page's web view, once its template has loaded and the page side of the bridge is up. */
    private static WebView loaded(TemplateWebActivity activity, String template) {
        ViewGroup container = activity.findViewById(R.id.web_view_container);
        WebView page = (WebView) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        assertEquals("<html>" + template + "</html>", shadowOf(page).getLastLoadDataWithBaseURL().data.trim());
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///");
        return page;
    }

    @Test
    public void voteWithACommentIsCastAndItsResultShown() throws Exception {
        AppSession.signIn("13800000001", "starcity1");
        publishTemplates();
        TemplateWebActivity activity = Robolectric.buildActivity(TemplateWebActivity.class,
                ActivityRouter.getVoteTemplateIntent(RuntimeEnvironment.getApplication(), 501)).setup().get();
        WebView page = loaded(activity, "vote.html");
        AppSession.waitFor(() -> shadowOf(page).getLastLoadedUrl().contains("getVoteReport"));
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("你更相信星座还是血型？"));

        String vote = "{\"VoteOptionId\":5011,\"Content\":\"星座\"}";
        String message = "{\"handlerName\":\"showVoteAlert\",\"data\":" + org.json.JSONObject.quote(vote) + "}";
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "yy://message/" + URLEncoder.encode(message, "UTF-8")));
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("vote");
        ((EditText) dialog.getView().findViewById(R.id.et_content)).setText("准");
        dialog.getView().findViewById(R.id.btn_submit).performClick();
        AppSession.waitFor(() -> shadowOf(page).getLastLoadedUrl().contains("showVoteCompleteAlert"));
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("IsVoted\\\\\\\":true"));
        String feed = new com.google.gson.Gson().toJson(ApiClient.getService()
                .getVoteMomentList("recent", 501, 501, 0).toBlocking().first());
        assertTrue(feed, feed.contains("投票给：星座。准"));
    }

    @Test
    public void liveSynastryPagePairsTheHostWithAMember() throws Exception {
        AppSession.signIn("13800000001", "starcity1");
        publishTemplates();
        int liveId = ApiClient.getService().requestLiveInfoWithPlanet(100002).toBlocking().first().getPlanetLive().getId();
        ApiClient.getService().joinLive(new LiveJoinRequest(liveId)).toBlocking().first();
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        LiveSynastryWebActivity activity = Robolectric.buildActivity(LiveSynastryWebActivity.class,
                ActivityRouter.getSynastryLiveIntent(room, liveId, true)).setup().get();
        WebView page = loaded(activity, "live-composite.html");
        AppSession.waitFor(() -> shadowOf(page).getLastLoadedUrl().contains("getLiveComposite"));
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("Lyra")
                && shadowOf(page).getLastLoadedUrl().contains("Orion"));

        page.loadUrl("about:blank");
        activity.findViewById(R.id.btn_random_synastry).performClick();
        loaded(activity, "live-composite.html");
        AppSession.waitFor(() -> shadowOf(page).getLastLoadedUrl().contains("getLiveComposite"));
        ShadowLooper.idleMainLooper();

        LiveSynastryWebActivity fixed = Robolectric.buildActivity(LiveSynastryWebActivity.class,
                ActivityRouter.getSynastryLiveIntent(room, liveId, false)).setup().get();
        assertEquals(View.GONE, fixed.findViewById(R.id.btn_random_synastry).getVisibility());
    }
}
