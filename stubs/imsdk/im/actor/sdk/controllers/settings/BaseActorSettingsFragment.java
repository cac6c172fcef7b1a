// Part of the stand-in for the IM SDK: base of the settings fragment.
package im.actor.sdk.controllers.settings;

import im.actor.sdk.controllers.BaseFragment;

public abstract class BaseActorSettingsFragment extends BaseFragment {
}
