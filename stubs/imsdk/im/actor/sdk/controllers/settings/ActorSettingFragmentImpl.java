// Part of the stand-in for the IM SDK: the settings fragment; shows the signed-in user's name.
package im.actor.sdk.controllers.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import im.actor.core.viewmodel.UserVM;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Screen;

public class ActorSettingFragmentImpl extends BaseActorSettingsFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView name = new TextView(getContext());
        name.setPadding(Screen.dp(16), Screen.dp(16), Screen.dp(16), Screen.dp(16));
        UserVM me = ActorSDKMessenger.users() == null ? null : ActorSDKMessenger.users().get(ActorSDKMessenger.myUid());
        if (me != null) bind(name, me.getName());
        return name;
    }
}
