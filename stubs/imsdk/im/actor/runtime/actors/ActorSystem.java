// Part of the stand-in for the IM SDK: keeps one running actor per path.
package im.actor.runtime.actors;

import im.actor.runtime.actors.messages.PoisonPill;

import java.util.ArrayList;
import java.util.HashMap;

public class ActorSystem {
    private static final ActorSystem INSTANCE = new ActorSystem();
    private final HashMap<String, ActorRef> actors = new HashMap<>();

    public static ActorSystem system() { return INSTANCE; }

    public synchronized ActorRef actorOf(Props props, String path) {
        ActorRef ref = actors.get(path);
        if (ref == null) {
            ref = new ActorRef(this, path, props);
            actors.put(path, ref);
        }
        return ref;
    }

    public ActorRef actorOf(String path, ActorCreator creator) {
        return actorOf(Props.create(creator), path);
    }

    /** Stops the actors whose path starts with prefix; a later actorOf starts a new one. */
    public void stopUnder(String prefix) {
        ArrayList<ActorRef> stop = new ArrayList<>();
        synchronized (this) {
            for (ActorRef ref : actors.values()) if (ref.getPath().startsWith(prefix)) stop.add(ref);
        }
        for (ActorRef ref : stop) ref.send(PoisonPill.INSTANCE);
    }

    synchronized void remove(ActorRef ref) {
        if (actors.get(ref.getPath()) == ref) actors.remove(ref.getPath());
    }
}
