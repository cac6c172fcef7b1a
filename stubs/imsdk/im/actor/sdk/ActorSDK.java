// Part of the stand-in for the IM SDK: the SDK's settings, delegate and messenger.
package im.actor.sdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import im.actor.core.AndroidMessenger;
import im.actor.runtime.android.AndroidContext;
import im.actor.sdk.intents.ActorIntent;
import im.actor.sdk.intents.ActorIntentActivity;

public class ActorSDK {
    private static final ActorSDK INSTANCE = new ActorSDK();

    public static ActorSDK sharedActor() { return INSTANCE; }

    /** Told of app status pushes and of a login on another device. */
    public interface UpdateDelegate {
        void onAppUpdate(String payload);

        void onOtherDeviceLogin(boolean force);
    }

    public final ActorStyle style = new ActorStyle();
    private BaseActorSDKDelegate delegate = new BaseActorSDKDelegate();
    private UpdateDelegate updateDelegate;
    private AndroidMessenger messenger;
    private Application application;
    private boolean callsEnabled;
    private boolean videoCallsEnabled;
    private String tosUrl;
    private String privacyText;

    /** Starts the messenger for the application. */
    public void createActor(Application application) {
        this.application = application;
        AndroidContext.setContext(application);
        messenger = new AndroidMessenger(application);
    }

    public AndroidMessenger getMessenger() { return messenger; }

    public void resetMessenger() {
        if (application != null) messenger = new AndroidMessenger(application);
    }

    public BaseActorSDKDelegate getDelegate() { return delegate; }

    public void setDelegate(BaseActorSDKDelegate delegate) { this.delegate = delegate; }

    public UpdateDelegate getUpdateDelegate() { return updateDelegate; }

    public void setUpdateDelegate(UpdateDelegate updateDelegate) { this.updateDelegate = updateDelegate; }

    public void setCallsEnabled(boolean callsEnabled) { this.callsEnabled = callsEnabled; }

    public boolean isCallsEnabled() { return callsEnabled; }

    public void setVideoCallsEnabled(boolean videoCallsEnabled) { this.videoCallsEnabled = videoCallsEnabled; }

    public boolean isVideoCallsEnabled() { return videoCallsEnabled; }

    public void setTosUrl(String tosUrl) { this.tosUrl = tosUrl; }

    public String getTosUrl() { return tosUrl; }

    public void setPrivacyText(String privacyText) { this.privacyText = privacyText; }

    public String getPrivacyText() { return privacyText; }

    /** Group info lives in the app's chat profile; opens the delegate's contact screen otherwise. */
    public void startGroupInfoActivity(Context context, int gid) {
        // Opens a screen only when the delegate returns an activity intent, and passes the id as
        // the group_id extra. The base delegate returns null, so nothing opens. The IM SDK's own
        // method starts its group info activity instead.
        ActorIntent intent = delegate.getContactIntent();
        if (intent instanceof ActorIntentActivity) {
            Intent i = ((ActorIntentActivity) intent).getIntent();
            i.putExtra("group_id", gid);
            context.startActivity(i);
        }
    }
}
