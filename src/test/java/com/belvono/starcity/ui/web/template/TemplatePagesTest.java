package com.belvono.starcity.ui.web.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.PhoneScreen;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.model.request.LiveJoinRequest;
import com.belvono.starcity.ui.transit.dialog.SimpleCompositeDialogFragment;
import com.belvono.starcity.ui.view.ToastText;
import com.belvono.starcity.ui.web.jsbridge.AssetReader;
import com.belvono.starcity.util.router.ActivityRouter;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLEncoder;

/** The template pages the app ships (fate, vote, live synastry, composite report), with the server's data. */
@RunWith(RobolectricTestRunner.class)
public class TemplatePagesTest {

    /**
     * One stub server for the class answers the pages' data requests and the vote and live calls.
     */
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /** The page's web view, once its template has loaded and the page side of the bridge is up. */
    private static WebView loaded(TemplateWebActivity activity, String template) {
        // The web view sits two levels down, as the first child of the container's first child; a
        // different layout would make this cast fail.
        ViewGroup container = activity.findViewById(R.id.web_view_container);
        WebView page = (WebView) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        return finished(page, template);
    }

    /** Checks that the web view loaded the page the app ships, and finishes loading it. */
    private static WebView finished(WebView page, String template) {
        // Compares the loaded data with web/<template> read through AssetReader, so the page must
        // be the file the app ships rather than something fetched.
        assertEquals(AssetReader.readAsset(page.getContext(), "web/" + template), shadowOf(page).getLastLoadDataWithBaseURL().data);
        // Reports the load as finished at the asset folder's URL, after which the native side
        // starts calling into the page.
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/web/");
        return page;
    }

    @Test
    public void fatePageGetsTheUsersNatalChart() throws Exception {
        AppSession.signIn("13800000001", "starcity1");
        TemplateWebActivity activity = Robolectric.buildActivity(TemplateWebActivity.class,
                ActivityRouter.getFateTemplateIntent(RuntimeEnvironment.getApplication(), 2)).setup().get();
        WebView page = loaded(activity, "fate.html");
        // The chart reaches the page as a getHoroChart call carrying the user's birth time, with
        // its UTC offset, and the birthplace from the server profile.
        AppSession.waitFor(() -> shadowOf(page).getLastLoadedUrl().contains("getHoroChart"));
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("1995-04-02T08:30:00+08:00")
                && shadowOf(page).getLastLoadedUrl().contains("海淀区"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void fateBarShowsWhenTheFirstFatePageAsksForIt() throws Exception {
        AppSession.signIn("13800000001", "starcity1");
        TemplateWebActivity activity = Robolectric.buildActivity(TemplateWebActivity.class,
                ActivityRouter.getFateTemplateIntent(RuntimeEnvironment.getApplication(), 1)).setup().get();
        WebView page = loaded(activity, "fate.html");
        View enter = activity.findViewById(R.id.btn_enter);
        // Lays out at the phone height that matches the qualifiers; before the page asks for it,
        // the enter button is not shown.
        AppSession.layOut(activity.getWindow().getDecorView(), PhoneScreen.HEIGHT);
        assertFalse(PhoneScreen.shows(enter));
        // The invokeFateBottomBar message has no callback id, since the page only asks for the
        // bar.
        String message = "{\"handlerName\":\"invokeFateBottomBar\",\"data\":\"\"}";
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "yy://message/" + URLEncoder.encode(message, "UTF-8")));
        // A second layout pass is needed so the new visibility of the buttons is measured.
        AppSession.layOut(activity.getWindow().getDecorView(), PhoneScreen.HEIGHT);
        assertTrue(PhoneScreen.shows(enter) && PhoneScreen.shows(activity.findViewById(R.id.btn_share)));
        // Share in the bar makes the native side ask the page to prepare its share, which shows up
        // as a prepareSharePage call.
        activity.findViewById(R.id.btn_share).performClick();
        AppSession.waitFor(() -> shadowOf(page).getLastLoadedUrl().contains("prepareSharePage"));
    }

    @Test
    public void compositeReportGetsTheCompositeWithTheOtherUser() throws Exception {
        AppSession.signIn("13800000001", "starcity1");
        // A bare FragmentActivity hosts the dialog fragment; showNow attaches it synchronously, so
        // its view exists by the next line.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SimpleCompositeDialogFragment report = SimpleCompositeDialogFragment.newInstance(100002);
        report.showNow(host.getSupportFragmentManager(), "composite");
        ViewGroup view = report.getView().findViewById(R.id.web_view);
        WebView page = finished((WebView) view.getChildAt(0), "simple-composite-report.html");
        AppSession.waitFor(() -> shadowOf(page).getLastLoadedUrl().contains("getSimpleComposite"));
        // The composite with user 100002 arrives as a getSimpleComposite call that contains a
        // JointMark field.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("JointMark"));
    }

    @Test
    public void voteWithACommentIsCastAndItsResultShown() throws Exception {
        AppSession.signIn("13800000001", "starcity1");
        TemplateWebActivity activity = Robolectric.buildActivity(TemplateWebActivity.class,
                ActivityRouter.getVoteTemplateIntent(RuntimeEnvironment.getApplication(), 501)).setup().get();
        WebView page = loaded(activity, "vote.html");
        // The page first receives the vote report, which includes the question text.
        AppSession.waitFor(() -> shadowOf(page).getLastLoadedUrl().contains("getVoteReport"));
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("你更相信星座还是血型？"));

        // The page's choice is option 5011 with its text. A showVoteAlert call makes the native
        // side open a comment dialog tagged "vote".
        String vote = "{\"VoteOptionId\":5011,\"Content\":\"星座\"}";
        String message = "{\"handlerName\":\"showVoteAlert\",\"data\":" + org.json.JSONObject.quote(vote) + "}";
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "yy://message/" + URLEncoder.encode(message, "UTF-8")));
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("vote");
        ((EditText) dialog.getView().findViewById(R.id.et_content)).setText("准");
        // Submitting casts the vote with the comment, and the page is told through
        // showVoteCompleteAlert. Its payload sits inside nested JSON strings, hence the
        // triple-escaped quote before IsVoted's value.
        dialog.getView().findViewById(R.id.btn_submit).performClick();
        AppSession.waitFor(() -> shadowOf(page).getLastLoadedUrl().contains("showVoteCompleteAlert"));
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("IsVoted\\\\\\\":true"));
        // Reads the vote's moment feed and checks that the cast vote appears as a moment joining
        // the option text and the comment.
        String feed = new com.google.gson.Gson().toJson(ApiClient.getService()
                .getVoteMomentList("recent", 501, 501, 0).toBlocking().first());
        assertTrue(feed, feed.contains("投票给：星座。准"));

        // a second vote on it is refused
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "yy://message/" + URLEncoder.encode(message, "UTF-8"));
        // The same message reopens the dialog; submitting again is refused by the server, and the
        // refusal shows as a toast.
        DialogFragment again = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("vote");
        again.getView().findViewById(R.id.btn_submit).performClick();
        AppSession.waitFor(() -> "已经投票，请勿重复投票".equals(ToastText.latest()));
    }

    @Test
    public void liveSynastryPagePairsTheHostWithAMember() throws Exception {
        AppSession.signIn("13800000001", "starcity1");
        // Looks up the live room of user 100002 and joins it, so the room has a member to pair
        // with the host.
        int liveId = ApiClient.getService().requestLiveInfoWithPlanet(100002).toBlocking().first().getPlanetLive().getId();
        ApiClient.getService().joinLive(new LiveJoinRequest(liveId)).toBlocking().first();
        // A plain Activity serves as the calling context for the router intents.
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        LiveSynastryWebActivity activity = Robolectric.buildActivity(LiveSynastryWebActivity.class,
                ActivityRouter.getSynastryLiveIntent(room, liveId, true)).setup().get();
        WebView page = loaded(activity, "live-composite.html");
        AppSession.waitFor(() -> shadowOf(page).getLastLoadedUrl().contains("getLiveComposite"));
        // The live composite names both fixture users.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("Lyra")
                && shadowOf(page).getLastLoadedUrl().contains("Orion"));

        // Blanks the last loaded URL, so the wait below succeeds only on a fresh getLiveComposite
        // call after the random pairing reloads the template.
        page.loadUrl("about:blank");
        activity.findViewById(R.id.btn_random_synastry).performClick();
        loaded(activity, "live-composite.html");
        AppSession.waitFor(() -> shadowOf(page).getLastLoadedUrl().contains("getLiveComposite"));
        // Drains leftover main-thread work before a second screen is built.
        ShadowLooper.idleMainLooper();

        // When this screen is built with false as the router's last argument, its random pairing
        // button is gone.
        LiveSynastryWebActivity fixed = Robolectric.buildActivity(LiveSynastryWebActivity.class,
                ActivityRouter.getSynastryLiveIntent(room, liveId, false)).setup().get();
        assertEquals(View.GONE, fixed.findViewById(R.id.btn_random_synastry).getVisibility());
    }
}
