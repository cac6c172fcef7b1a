package com.belvono.starcity.ui.live.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.model.PlanetLiveInfo;
import com.belvono.starcity.model.request.LiveJoinRequest;
import com.belvono.starcity.ui.live.fragment.LiveFragment;
import com.belvono.starcity.ui.live.fragment.LiveUserInfoFragment;
import com.belvono.starcity.ui.live.view.LiveRootView;
import com.belvono.starcity.util.router.IntentKeys;
import com.google.gson.Gson;

import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import com.belvono.starcity.model.User;

import im.actor.core.api.ApiAudienceEntrance;
import im.actor.core.api.ApiMessage;
import im.actor.core.api.ApiStreamingAudience;
import im.actor.core.api.rpc.RequestEnterStreamingWithoutRes;
import im.actor.core.entity.Peer;
import im.actor.core.network.ImServer;
import im.actor.core.network.parser.Update;
import im.actor.core.viewmodel.CommandCallback;
import im.actor.core.viewmodel.live.Audience;
import im.actor.core.viewmodel.live.LiveStream;
import im.actor.sdk.util.ActorSDKMessenger;

/** Signs the IM messenger in with the REST session, as MainActivity does after login. */
final class LiveTestSupport {

    private LiveTestSupport() {
    }

    static void signInIm(User user) throws Exception {
        final boolean[] done = new boolean[1];
        ActorSDKMessenger.messenger().doStartAccessTokenAuth(user.AccessToken).start(new CommandCallback<Boolean>() {
            @Override
            public void onResult(Boolean res) {
                done[0] = true;
            }

            @Override
            public void onError(Exception e) {
                throw new AssertionError(e);
            }
        });
        AppSession.waitFor(() -> done[0]);
    }

    /**
     * Signs in (REST and IM) and opens the room of the planet of anchorId the way LiveEnterActivity
     * hands it on: joined (or, for the anchor, looked up) and passed to LiveActivity as JSON.
     */
    static LiveActivity openRoom(String phone, String password, int anchorId) throws Exception {
        User me = AppSession.signIn(phone, password);
        signInIm(me);
        PlanetLiveInfo info = ApiClient.getService().requestLiveInfoWithPlanet(anchorId).toBlocking().first().getPlanetLive();
        if (me.getId() != anchorId) {
            info = ApiClient.getService().joinLive(new LiveJoinRequest(info.getId())).toBlocking().first().getPlanetLive();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class)
                .putExtra(IntentKeys.EXTRA_LIVE_INFO, new Gson().toJson(info));
        LiveActivity activity = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static LiveRootView root(LiveActivity activity) {
        return ((LiveFragment) activity.getSupportFragmentManager().findFragmentById(R.id.live_container)).getRootView();
    }

    /** The text of the last toast (the app's toasts carry their text in a custom view). */
    static String latestToast() {
        return text(ShadowToast.getLatestToast());
    }

    /** Whether any toast shown so far has this text. */
    static boolean toastShown(String text) {
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (text.equals(text(toast))) {
                return true;
            }
        }
        return false;
    }

    private static String text(Toast toast) {
        if (toast == null || !(toast.getView() instanceof ViewGroup)) {
            return null;
        }
        return String.valueOf(((TextView) ((ViewGroup) toast.getView()).getChildAt(0)).getText());
    }

    /**
     * Another listener's app in the room: it enters the room at the IM server and keeps what
     * reaches it (signals, the room's payloads).
     */
    static List<Object> listener(int liveId, int uid, String name) throws Exception {
        List<Object> heard = new CopyOnWriteArrayList<>();
        ImServer.get().connect(uid, new ImServer.Client() {
            public void onUpdate(Update update) {
                heard.add(update);
            }

            public void onMessage(Peer peer, int senderUid, long rid, long date, ApiMessage message) { }

            public void onRoomState(int id, List<ApiStreamingAudience> m, List<ApiStreamingAudience> o, int t) { }

            public void onRoomNews(int id, List<ApiStreamingAudience> m, List<ApiStreamingAudience> o, LiveStream news) {
                if (news.getPayloads() != null) {
                    heard.addAll(news.getPayloads());
                }
            }

            public void onTyping(Peer peer, int uid) { }
        });
        ImServer.get().request(uid, new RequestEnterStreamingWithoutRes(liveId,
                new ApiAudienceEntrance(new ApiStreamingAudience(uid, name, null, 2), ""), 3));
        return heard;
    }

    /**
     * Opens the card of a room member, as a tap on them in the room does, waits until it shows
     * them (its buttons do nothing before) and gives one of its buttons.
     */
    static View openCard(LiveActivity room, int liveId, int userId, String name, int button) throws Exception {
        root(room).openUserProfile(liveId, userId);
        LiveFragment live = (LiveFragment) room.getSupportFragmentManager().findFragmentById(R.id.live_container);
        AppSession.waitFor(() -> card(live) != null && card(live).findViewById(button).isShown()
                && shows(card(live).findViewById(R.id.user_name), name));
        return card(live).findViewById(button);
    }

    private static View card(LiveFragment live) {
        for (Fragment f : live.getChildFragmentManager().getFragments()) {
            if (f instanceof LiveUserInfoFragment && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    /** Whether a text view under root shows text. */
    static boolean shows(View root, String text) {
        if (root instanceof TextView && String.valueOf(((TextView) root).getText()).contains(text)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the messenger's view of the room lists the user among its listeners. */
    static boolean inRoom(int liveId, int uid) {
        LiveStream stream = ActorSDKMessenger.messenger().getLiveStreaming(liveId).get();
        if (stream == null || stream.getBoxAudiences() == null) {
            return false;
        }
        for (Audience a : stream.getBoxAudiences()) {
            if (a.getId() == uid) {
                return true;
            }
        }
        return false;
    }
}
