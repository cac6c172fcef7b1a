// Part of the stand-in for the IM SDK: an activity intent the SDK may start.
package im.actor.sdk.intents;

import android.content.Intent;

public class ActorIntentActivity extends ActorIntent {
    private final Intent intent;

    public ActorIntentActivity(Intent intent) { this.intent = intent; }

    public Intent getIntent() { return intent; }
}
