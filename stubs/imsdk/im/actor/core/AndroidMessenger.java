// Part of the stand-in for the IM SDK: the messenger on Android, with the app's additions
// (links, photos, gifts, red packets, call records, gift hits, live rooms).
package im.actor.core;

import android.content.Context;
import android.content.SharedPreferences;

import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.EmotionContent;
import im.actor.core.entity.content.GiftContent;
import im.actor.core.entity.content.LinkContent;
import im.actor.core.entity.content.LocationContent;
import im.actor.core.entity.content.PhotoContent;
import im.actor.core.entity.content.RedPackageContent;
import im.actor.core.entity.content.TextContent;
import im.actor.core.entity.content.VoiceContent;
import im.actor.core.network.NetworkState;
import im.actor.core.viewmodel.Command;
import im.actor.core.viewmodel.UserGift;
import im.actor.core.viewmodel.live.AudienceEntrance;
import im.actor.core.viewmodel.live.CustomMessage;
import im.actor.core.viewmodel.live.LiveSignal;
import im.actor.core.viewmodel.live.LiveStream;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.generic.mvvm.BindedDisplayList;
import im.actor.runtime.mvvm.ValueModel;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.ChatListProcessor;

import org.json.JSONException;

import java.io.File;

public class AndroidMessenger extends Messenger {
    private final Context context;
    private final Formatter formatter;
    private final Preferences preferences;
    private final boolean sendByEnter = false;

    public AndroidMessenger(Context context) {
        this.context = context;
        this.formatter = new Formatter();
        this.preferences = new Preferences(context.getSharedPreferences("im_messenger", Context.MODE_PRIVATE));
    }

    public Context getContext() { return context; }

    /** A chat's messages, with each row's text prepared for display. */
    @Override
    public synchronized BindedDisplayList<Message> getMessageDisplayList(Peer peer) {
        BindedDisplayList<Message> res = super.getMessageDisplayList(peer);
        if (res.getListProcessor() == null) res.setListProcessor(new ChatListProcessor());
        return res;
    }

    public Formatter getFormatter() { return formatter; }

    public Preferences getPreferences() { return preferences; }

    /**
     * Fixed at false here, unlike the real messenger, where this follows the user's send-by-enter
     * setting.
     */
    public boolean isSendByEnterEnabled() { return sendByEnter; }

    public void onNetworkChanged(NetworkState state) {
        getGlobalState().getIsConnecting().change(state != NetworkState.NO_CONNECTION && isLoggedIn() && !getGlobalState().getIsConnected().get());
        forceConnectionCheck();
    }

    /**
     * Only stores the token locally under push_token and ignores projectId; nothing goes to a
     * server, unlike the real messenger, which registers the token for pushes.
     */
    public void registerGooglePush(long projectId, String token) { preferences.putString("push_token", token); }

    public String getInternalTempFile(String prefix, String postfix) {
        File dir = new File(context.getFilesDir(), "temp");
        dir.mkdirs();
        return new File(dir, prefix + "_" + System.nanoTime() + "." + postfix).getAbsolutePath();
    }

    public void sendLinkMessage(Peer peer, String title, String desc, String imageUrl, String linkUrl) {
        try {
            sendContent(peer, LinkContent.create(title, desc, imageUrl, linkUrl));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void sendPhoto(Peer peer, String path) {
        // Only the bounds are read and no preview thumbnail is made, unlike the real messenger;
        // for a file BitmapFactory cannot decode, width and height stay -1 and go into the
        // content.
        android.graphics.BitmapFactory.Options o = new android.graphics.BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(path, o);
        try {
            sendContent(peer, PhotoContent.create(path, o.outWidth, o.outHeight));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void sendVoice(Peer peer, int duration, String path) {
        try {
            sendContent(peer, VoiceContent.create(path, duration));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void sendLocation(Peer peer, double longitude, double latitude, String street, String place) {
        try {
            sendContent(peer, LocationContent.create(longitude, latitude, street, place));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void sendEmotion(Peer peer, int emotionId) {
        try {
            sendContent(peer, EmotionContent.create(emotionId));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void sendRedPackage(Peer peer, int id, int type, int myUid, String wish) {
        try {
            sendContent(peer, RedPackageContent.create(id, type, myUid, wish));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void sendGiftSummary(Peer peer, String donationId, int myUid, int peerId, int giftId, int hits) {
        try {
            sendContent(peer, GiftContent.create(donationId, myUid, peerId, giftId, hits));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void sendCallEndedTextMessage(Peer peer, String duration) {
        sendContent(peer, TextContent.createCallSummary(0, duration));
    }

    public void sendCallCanceledTextMessage(Peer peer) { sendContent(peer, TextContent.createCallSummary(1, null)); }

    public void sendCallDeniedTextMessage(Peer peer) { sendContent(peer, TextContent.createCallSummary(2, null)); }

    /** A gift hit of this user in a private chat: goes to the server through the gift module. */
    public void onPrivateUpdateHiting(Peer peer, String donationId, int myUid, int giftId, int hits, long timestamp) {
        modules.getGiftModule().onPrivateHiting(peer, donationId, myUid, giftId, hits);
    }

    public ValueModel<UserGift> getGiftHiting(int peerId, int myUid) {
        return modules.getGiftModule().getPrivateGiftHiting(modules.getGiftModule().getPrivateUniqueConversationId(peerId, myUid))
                .getUserGiftValueModel();
    }

    public ValueModel<LiveStream> getLiveStreaming(int id) { return modules.getLiveModule().getLiveStreaming(id).getLiveStreamValueModel(); }

    public ValueModel<LiveSignal> getLiveSignal(int id) { return modules.getLiveModule().getLiveSignalVM(id).getLiveSignalValueModel(); }

    public ValueModel<CustomMessage> getLiveWeakMessage(int id) { return modules.getLiveModule().getLiveStreaming(id).getLiveCustomMessage(); }

    public void clearLiveVM(int id) { modules.getLiveModule().clearLiveVM(id); }

    public Command<Void> enterStreaming(int id, AudienceEntrance entrance, int randomId) {
        return modules.getLiveModule().enterStreaming(id, entrance, randomId);
    }

    /**
     * Each call command fails at once with UnsupportedOperationException instead of placing a
     * call; the video and group variants hand their id to this one.
     */
    public Command<Void> doCall(int uid) { return callback -> callback.onError(new UnsupportedOperationException("Calls run on Agora")); }

    public Command<Void> doVideoCall(int uid) { return doCall(uid); }

    public Command<Void> doGroupCall(int gid) { return doCall(gid); }

    /** Texts of service messages and durations. */
    public static class Formatter {
        /**
         * Returns the content's compat text alone, ignoring senderId and isChannel, unlike the
         * real formatter, which names the sender in the text.
         */
        public String formatFullServiceMessage(int senderId, im.actor.core.entity.content.ServiceContent content, boolean isChannel) {
            return content.getCompatText();
        }

        public String formatDuration(int seconds) {
            return String.format(java.util.Locale.US, "%d:%02d", seconds / 60, seconds % 60);
        }
    }

    /** Settings of the messenger. */
    public static class Preferences {
        private final SharedPreferences prefs;

        Preferences(SharedPreferences prefs) { this.prefs = prefs; }

        public void putBool(String key, boolean value) { prefs.edit().putBoolean(key, value).apply(); }

        public boolean getBool(String key, boolean def) { return prefs.getBoolean(key, def); }

        public void putString(String key, String value) { prefs.edit().putString(key, value).apply(); }
    }
}
