/*
 * Applies incoming live signals to the per-stream signal view model. A LiveSignalMessage carries a
 * LiveSignal, and the actor gets the LiveSignalVM for its streaming id through LiveModule,
 * creating it if absent. It then pushes the signal into that VM's value model. Other messages fall
 * back to ModuleActor.
 */
package im.actor.core.modules.live;

import im.actor.core.modules.ModuleActor;
import im.actor.core.modules.ModuleContext;
import im.actor.core.viewmodel.live.LiveSignal;
import im.actor.runtime.actors.ActorRef;
import im.actor.runtime.actors.ActorSystem;

public class LiveSignalActor extends ModuleActor {

    public static ActorRef get(final ModuleContext context) {
        return ActorSystem.system().actorOf("actor/live/signal", () -> new LiveSignalActor(context));
    }

    public LiveSignalActor(ModuleContext context) {
        super(context);
    }

    @Override
    public void onReceive(Object message) {
        if (message instanceof LiveSignalMessage) {
            onLiveSignal((LiveSignalMessage)message);
        } else {
            super.onReceive(message);
        }
    }

    private void onLiveSignal(LiveSignalMessage liveSignalMessage) {
        LiveSignal liveSignal = liveSignalMessage.getLiveSignal();
        // On the first signal for an id this creates the VM, so observers that ask for that id
        // later get the same instance.
        context().getLiveModule().getLiveSignalVM(liveSignal.getStreamingId()).getLiveSignalValueModel()
                .change(liveSignal);
    }

    public static class LiveSignalMessage {

        private LiveSignal liveSignal;

        public LiveSignalMessage(LiveSignal liveSignal) {
            this.liveSignal = liveSignal;
        }

        public LiveSignal getLiveSignal() {
            return liveSignal;
        }
    }
}
