/*
 * Pushes stream state changes and custom messages into the matching LiveVM. A LiveStreamUpdate
 * carries a LiveStream keyed by its streaming id. A LiveCustomMessage carries an id, a type and a
 * string payload, which are copied into a CustomMessage. Both paths get the LiveVM through
 * LiveModule, which creates it if missing, and change one of its value models. Any other message
 * goes to ModuleActor.
 */
package im.actor.core.modules.live;

import im.actor.core.modules.ModuleActor;
import im.actor.core.modules.ModuleContext;
import im.actor.core.viewmodel.live.CustomMessage;
import im.actor.core.viewmodel.live.LiveStream;
import im.actor.runtime.actors.ActorRef;
import im.actor.runtime.actors.ActorSystem;

public class LiveStreamUpdateActor extends ModuleActor {

    public static ActorRef get(final ModuleContext context) {
        return ActorSystem.system().actorOf("actor/live/update", () -> new LiveStreamUpdateActor(context));
    }

    public LiveStreamUpdateActor(ModuleContext context) {
        super(context);
    }

    @Override
    public void onReceive(Object message) {
        if (message instanceof LiveStreamUpdate) {
            onLiveStreamUpdate((LiveStreamUpdate)message);
        } else if (message instanceof LiveCustomMessage) {
            onLiveCustomMessage((LiveCustomMessage)message);
        } else {
            super.onReceive(message);
        }
    }

    private void onLiveCustomMessage(LiveCustomMessage liveCustomMessage) {
        CustomMessage customMessage = new CustomMessage(liveCustomMessage.getId(), liveCustomMessage.getType(), liveCustomMessage.getPayload());
        LiveModule liveModule = context().getLiveModule();
        // If the context has no live module, the message is dropped without an error.
        if (liveModule != null) {
            // The message id serves as the stream id when the LiveVM is selected.
            liveModule.getLiveStreaming(liveCustomMessage.getId()).getLiveCustomMessage().change(customMessage);
        }
    }

    private void onLiveStreamUpdate(LiveStreamUpdate liveStreamUpdate) {
        LiveStream liveStream = liveStreamUpdate.getLiveStream();
        LiveModule liveModule = context().getLiveModule();
        if (liveModule != null) {
            liveModule.getLiveStreaming(liveStream.getStreamingId()).getLiveStreamValueModel()
                    .change(liveStream);
        }
    }

    public static class LiveStreamUpdate {
        private LiveStream liveStream;

        public LiveStreamUpdate(LiveStream liveStream) {
            this.liveStream = liveStream;
        }

        public LiveStream getLiveStream() {
            return liveStream;
        }
    }

    /**
     * Carrier posted to this actor. The id selects the LiveVM, while type and payload pass
     * unchanged into the CustomMessage.
     */
    public static class LiveCustomMessage {

        private int id;
        private int type;
        private String payload;

        public LiveCustomMessage(int id, int type, String payload) {
            this.id = id;
            this.type = type;
            this.payload = payload;
        }

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getPayload() {
            return payload;
        }
    }
}
