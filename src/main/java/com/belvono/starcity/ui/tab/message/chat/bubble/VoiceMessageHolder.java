/*
 * Binds voice messages and plays them through one AudioPlayerActor held in a static field, created
 * by the first holder with the application context. Each bind records the clip path and registers
 * the holder for player callbacks, and unbind removes it. Callbacks carry a path, and only the
 * holder whose currentPath matches changes its icon, so of all bubbles sharing the player, only
 * the one playing shows the stop icon.
 */
package com.belvono.starcity.ui.tab.message.chat.bubble;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvono.starcity.R;
import com.belvono.starcity.ui.tab.message.chat.list.MessageListAdapter;

import im.actor.core.entity.Message;
import im.actor.core.entity.MessageState;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.VoiceContent;
import im.actor.runtime.actors.ActorRef;
import im.actor.runtime.actors.ActorSystem;
import im.actor.runtime.actors.Props;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData;
import im.actor.sdk.core.audio.AudioPlayerActor;
import im.actor.sdk.util.ActorSDKMessenger;

/**
 * Voice bubble: the duration in seconds, and a tap that plays the clip or stops it. One player
 * serves every voice bubble, as it does for the wave clips.
 */
public class VoiceMessageHolder extends BaseBubbleHolder implements AudioPlayerActor.AudioPlayerCallback {

    /**
     * Created once per process under a fixed actor name; it gets the application context, not an
     * activity.
     */
    private static ActorRef playerActor;

    protected Peer peer;
    private TextView durationView;
    private ImageView playView;
    private TextView timeView;
    private View stateLayout;
    private View stateProgress;
    private View stateError;
    /**
     * The path of the bound clip: callbacks are matched against it, and a null path blocks the
     * tap.
     */
    private String currentPath;

    public VoiceMessageHolder(MessageListAdapter adapter, View itemView, Peer peer) {
        super(adapter, itemView, false);
        this.peer = peer;

        durationView = (TextView) itemView.findViewById(R.id.voice_duration);
        playView = (ImageView) itemView.findViewById(R.id.voice_play);
        timeView = (TextView) itemView.findViewById(R.id.time);
        stateLayout = itemView.findViewById(R.id.state_layout);
        stateProgress = itemView.findViewById(R.id.state_progress);
        stateError = itemView.findViewById(R.id.state_error);

        if (playerActor == null) {
            final Context context = itemView.getContext().getApplicationContext();
            playerActor = ActorSystem.system().actorOf(Props.create(() -> new AudioPlayerActor(context)),
                    "actor/chat_voice_player");
        }
        onConfigureViewHolder();
    }

    @Override
    protected void bindContent(Message message, long readDate, long deliveryDate, boolean isUpdated, PreprocessedData preprocessedData) {
        VoiceContent content = (VoiceContent) message.getContent();
        currentPath = content.getPath();
        // Registration is repeated on every bind, since unbind takes it away.
        playerActor.send(new AudioPlayerActor.RegisterCallback(this));
        // The recorder gives milliseconds; 1.5 s reads 2".
        durationView.setText(String.format("%d\"", (content.getDuration() + 500) / 1000));
        // Every bind starts from the play icon; the stop icon comes only from a later onStart for
        // this path.
        playView.setImageResource(R.drawable.ic_voice_play);
        setTimestampText(timeView);

        // Same rule as the photo bubble: own messages not in SENT show progress, or the error mark
        // when in ERROR.
        if (message.getSenderId() == ActorSDKMessenger.myUid()
                && message.getMessageState() != MessageState.SENT) {
            stateLayout.setVisibility(View.VISIBLE);
            boolean error = message.getMessageState() == MessageState.ERROR;
            stateProgress.setVisibility(error ? View.GONE : View.VISIBLE);
            stateError.setVisibility(error ? View.VISIBLE : View.GONE);
        } else {
            stateLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onContentClick(Message message) {
        if (currentPath != null) {
            // Toggle carries only the path; the actor decides whether that means start or stop.
            playerActor.send(new AudioPlayerActor.Toggle(currentPath));
        }
    }

    @Override
    public void unbind() {
        super.unbind();
        // A recycled holder, or one of a closed chat, no longer hears the shared player.
        playerActor.send(new AudioPlayerActor.RemoveCallback(this));
    }

    private void showPlaying(String path, boolean playing) {
        if (path != null && path.equals(currentPath)) {
            // The icon change is posted to the view, so it runs on the UI thread whatever thread
            // the callback came on.
            playView.post(() -> playView.setImageResource(playing ? R.drawable.ic_voice_stop : R.drawable.ic_voice_play));
        }
    }

    @Override
    public void onStart(String path) {
        showPlaying(path, true);
    }

    @Override
    public void onStop(String path) {
        showPlaying(path, false);
    }

    @Override
    public void onPause(String path, float progress) {
        // A pause shows the same play icon as a stop.
        showPlaying(path, false);
    }

    @Override
    public void onProgress(String path, float progress) {
    }

    @Override
    public void onError(String path) {
        showPlaying(path, false);
    }
}
