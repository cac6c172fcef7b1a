/*
 * Drives the publish screen end to end to check that a moment carries a city and an audience. The
 * test signs in and grants both location permissions. It then places the device and taps the
 * location button until the city label fills in. Next it hops to the share-to screen through its
 * result intent, picks friends and hands the result back by hand. Finally it publishes and reads
 * the author's feed straight from the API to find both values in the JSON.
 */
package com.belvono.starcity.ui.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.model.User;
import com.belvono.starcity.ui.UserLocationTest;
import com.belvono.starcity.ui.view.ToastText;
import com.belvono.starcity.util.router.StarRouter;
import com.google.gson.Gson;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A moment's location and audience: the publish screen takes the device's city and the audience
 * picked on the share-to screen, and the moment carries both.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishLocationTest {

    /**
     * A class rule, so one server is started for the whole class rather than once per test.
     */
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void theMomentCarriesTheCityOfTheDeviceAndTheAudiencePicked() throws Exception {
        User user = AppSession.signIn("13800000002", "starcity2");
        // The permissions are granted on the application shadow before the screen is built, so the
        // location lookup below has them from the start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        UserLocationTest.placeDevice(39.9163, 116.3972);
        PublishPicsActivity publish = Robolectric.buildActivity(PublishPicsActivity.class,
                StarRouter.openPublishText(RuntimeEnvironment.getApplication())).setup().get();
        publish.findViewById(R.id.btn_location).performClick();
        TextView place = publish.findViewById(R.id.tv_location);
        // The city lookup finishes asynchronously, so the label is polled until it reads the city
        // rather than checked right after the click.
        AppSession.waitFor(() -> "北京市".equals(place.getText().toString()));

        publish.findViewById(R.id.btn_share_to).performClick();
        // Robolectric only records the start, so the share-to screen is built from the recorded
        // intent. The same intent is passed to receiveResult later so the reply matches the
        // request.
        Intent ask = shadowOf(publish).getNextStartedActivityForResult().intent;
        ChangeShareToActivity audience = Robolectric.buildActivity(ChangeShareToActivity.class, ask).setup().get();
        audience.findViewById(R.id.btn_share_to_friends).performClick();
        // Picking friends moves the check mark: the everyone icon hides and the friends icon
        // shows.
        assertEquals(View.INVISIBLE, audience.findViewById(R.id.icon_share_to_all).getVisibility());
        assertEquals(View.VISIBLE, audience.findViewById(R.id.icon_share_to_friends).getVisibility());
        shadowOf(audience).clickMenuItem(R.id.done);
        // The result code and intent that the done item set on the audience screen are delivered
        // to the publish screen by hand. Without this, the share-to label would never change.
        shadowOf(publish).receiveResult(ask, shadowOf(audience).getResultCode(), shadowOf(audience).getResultIntent());
        assertEquals("好友可见", ((TextView) publish.findViewById(R.id.tv_share_to)).getText().toString());

        ((EditText) publish.findViewById(R.id.et_content)).setText("a walk in the palace");
        shadowOf(publish).clickMenuItem(R.id.done);
        AppSession.waitFor(() -> "发布成功".equals(ToastText.latest()));
        // The feed's first page ("0") is fetched synchronously and serialized with Gson, so its
        // field names can be searched as plain text.
        String feed = new Gson().toJson(ApiClient.getService().getPersonalFeedData(user.Id, "0").toBlocking().first());
        // The feed JSON is the failure message, so a miss shows what came back. The friends
        // audience picked above is expected to appear as OpenLevel 2.
        assertTrue(feed, feed.contains("\"City\":\"北京市\"") && feed.contains("\"OpenLevel\":2"));
    }
}
