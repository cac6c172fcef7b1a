// Part of the stand-in for the IM SDK: the settings screen, made of the fragment the app supplies.
package im.actor.sdk.controllers.settings;

import android.support.v4.app.Fragment;

import im.actor.sdk.intents.ActorIntentFragmentActivity;

public abstract class BaseActorSettingsActivity extends ActorIntentFragmentActivity {
    public abstract BaseActorSettingsFragment getSettingsFragment();

    @Override
    public Fragment getFragment() { return getSettingsFragment(); }
}
