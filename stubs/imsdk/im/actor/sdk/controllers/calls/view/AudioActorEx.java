// Part of the stand-in for the IM SDK: the call tone player: Play("") loops the device's ringtone,
// any other name plays that file.
package im.actor.sdk.controllers.calls.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.provider.Settings;

import im.actor.sdk.core.audio.AndroidPlayerActor;
import im.actor.sdk.core.audio.AudioPlayerActor;

import java.io.IOException;

public class AudioActorEx extends AndroidPlayerActor {
    public AudioActorEx(Context context, AudioPlayerActor.AudioPlayerCallback callback) { super(context, callback); }

    @Override
    protected void setSource(MediaPlayer player, String fileName) throws IOException {
        if (fileName == null || fileName.isEmpty()) {
            player.setDataSource(context, Settings.System.DEFAULT_RINGTONE_URI);
            player.setLooping(true);
        } else {
            super.setSource(player, fileName);
        }
    }
}
