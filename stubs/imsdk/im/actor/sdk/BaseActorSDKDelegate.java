// Part of the stand-in for the IM SDK: the app's hooks into the SDK's screens.
package im.actor.sdk;

import android.support.v4.app.Fragment;

import im.actor.core.entity.Peer;
import im.actor.sdk.controllers.conversation.attach.AbsAttachFragment;
import im.actor.sdk.controllers.conversation.messages.BubbleLayouter;
import im.actor.sdk.intents.ActorIntent;
import im.actor.sdk.intents.ActorIntentFragmentActivity;

import java.util.ArrayList;

public class BaseActorSDKDelegate {
    public void configureChatViewHolders(ArrayList<BubbleLayouter> layouters) {
    }

    public Fragment fragmentForRoot() { return null; }

    public AbsAttachFragment fragmentForAttachMenu(Peer peer) { return null; }

    public ActorIntentFragmentActivity getSettingsIntent() { return null; }

    public ActorIntent getContactIntent() { return null; }

    public ActorIntent getLoginIntent() { return null; }

    public ActorIntent getStartIntent() { return null; }

    public ActorIntent getStartAfterLoginIntent() { return null; }
}
