// Part of the stand-in for the IM SDK: application that configures the SDK and starts the
// messenger.
package im.actor.sdk;

import android.app.Application;

public class ActorSDKApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        onConfigureActorSDK();
        ActorSDK.sharedActor().createActor(this);
    }

    public void onConfigureActorSDK() {
    }
}
