// Part of the stand-in for the IM SDK: plays voice messages one at a time with MediaPlayer; Toggle
// starts a file, pauses it or resumes it, and the registered callbacks hear of start, progress,
// pause, stop and errors.
package im.actor.sdk.core.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import im.actor.runtime.actors.Actor;

import java.util.ArrayList;

public class AudioPlayerActor extends Actor {
    private static final long PROGRESS_INTERVAL = 100;

    public interface AudioPlayerCallback {
        void onStart(String fileName);

        void onStop(String fileName);

        void onPause(String fileName, float progress);

        void onProgress(String fileName, float progress);

        void onError(String fileName);
    }

    public static class RegisterCallback {
        private final AudioPlayerCallback callback;

        public RegisterCallback(AudioPlayerCallback callback) { this.callback = callback; }
    }

    public static class RemoveCallback {
        private final AudioPlayerCallback callback;

        public RemoveCallback(AudioPlayerCallback callback) { this.callback = callback; }
    }

    public static class Toggle {
        private final String fileName;

        public Toggle(String fileName) { this.fileName = fileName; }
    }

    public static class Stop {
    }

    private static class Completed {
        private final MediaPlayer player;

        Completed(MediaPlayer player) { this.player = player; }
    }

    private static class Tick {
    }

    protected final Context context;
    private final ArrayList<AudioPlayerCallback> callbacks = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private String current;
    private boolean paused;

    public AudioPlayerActor(Context context) { this.context = context; }

    @Override
    public void onReceive(Object message) {
        if (message instanceof RegisterCallback) {
            AudioPlayerCallback c = ((RegisterCallback) message).callback;
            if (!callbacks.contains(c)) callbacks.add(c);
        } else if (message instanceof RemoveCallback) {
            callbacks.remove(((RemoveCallback) message).callback);
        } else if (message instanceof Toggle) {
            toggle(((Toggle) message).fileName);
        } else if (message instanceof Stop) {
            stop();
        } else if (message instanceof Completed) {
            if (((Completed) message).player == player) stop();
        } else if (message instanceof Tick) {
            if (player != null && !paused) {
                for (AudioPlayerCallback c : copy()) c.onProgress(current, progress());
                handler.postDelayed(() -> self().send(new Tick()), PROGRESS_INTERVAL);
            }
        } else {
            super.onReceive(message);
        }
    }

    private void toggle(String fileName) {
        if (player != null && fileName.equals(current)) {
            if (paused) {
                player.start();
                paused = false;
                for (AudioPlayerCallback c : copy()) c.onStart(current);
                self().send(new Tick());
            } else {
                player.pause();
                paused = true;
                for (AudioPlayerCallback c : copy()) c.onPause(current, progress());
            }
            return;
        }
        stop();
        current = fileName;
        try {
            final MediaPlayer p = new MediaPlayer();
            player = p;
            p.setDataSource(fileName);
            p.setOnCompletionListener(mp -> self().send(new Completed(mp)));
            p.prepare();
            p.start();
        } catch (Exception e) {
            release();
            for (AudioPlayerCallback c : copy()) c.onError(fileName);
            current = null;
            return;
        }
        paused = false;
        for (AudioPlayerCallback c : copy()) c.onStart(current);
        self().send(new Tick());
    }

    private void stop() {
        if (player == null) return;
        String stopped = current;
        release();
        current = null;
        for (AudioPlayerCallback c : copy()) c.onStop(stopped);
    }

    private void release() {
        try {
            player.stop();
        } catch (Exception ignored) {
        }
        player.release();
        player = null;
        paused = false;
    }

    private float progress() {
        int duration = player.getDuration();
        return duration <= 0 ? 0 : player.getCurrentPosition() / (float) duration;
    }

    private ArrayList<AudioPlayerCallback> copy() { return new ArrayList<>(callbacks); }

    @Override
    public void postStop() {
        stop();
    }
}
