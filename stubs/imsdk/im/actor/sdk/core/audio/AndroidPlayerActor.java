// Part of the stand-in for the IM SDK: plays one sound with MediaPlayer (Play) until it ends or Stop;
// the callback hears of start, stop and errors.
package im.actor.sdk.core.audio;

import android.content.Context;
import android.media.MediaPlayer;

import im.actor.runtime.actors.Actor;

import java.io.IOException;

public class AndroidPlayerActor extends Actor {
    public static class Play {
        private final String fileName;

        public Play(String fileName) { this.fileName = fileName; }

        public String getFileName() { return fileName; }
    }

    public static class Stop {
    }

    private static class Completed {
        private final MediaPlayer player;

        Completed(MediaPlayer player) { this.player = player; }
    }

    protected final Context context;
    protected final AudioPlayerActor.AudioPlayerCallback callback;
    private MediaPlayer player;
    private String current;

    public AndroidPlayerActor(Context context, AudioPlayerActor.AudioPlayerCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onReceive(Object message) {
        if (message instanceof Play) {
            play(((Play) message).fileName);
        } else if (message instanceof Stop) {
            stop();
        } else if (message instanceof Completed) {
            if (((Completed) message).player == player) stop();
        } else {
            super.onReceive(message);
        }
    }

    /** Sets the player's source; subclasses may pick another source for a name. */
    protected void setSource(MediaPlayer player, String fileName) throws IOException {
        player.setDataSource(fileName);
    }

    private void play(String fileName) {
        stop();
        current = fileName;
        player = new MediaPlayer();
        try {
            setSource(player, fileName);
            player.setOnCompletionListener(mp -> self().send(new Completed(mp)));
            player.prepare();
            player.start();
        } catch (Exception e) {
            player.release();
            player = null;
            callback.onError(fileName);
            return;
        }
        callback.onStart(fileName);
    }

    private void stop() {
        if (player == null) return;
        try {
            player.stop();
        } catch (Exception ignored) {
        }
        player.release();
        player = null;
        callback.onStop(current);
    }

    @Override
    public void postStop() {
        stop();
    }
}
