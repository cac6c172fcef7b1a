// Part of the stand-in for the IM SDK: a screen made of one fragment.
package im.actor.sdk.intents;

import android.support.v4.app.Fragment;

public abstract class ActorIntentFragmentActivity extends ActorIntent {
    public abstract Fragment getFragment();
}
