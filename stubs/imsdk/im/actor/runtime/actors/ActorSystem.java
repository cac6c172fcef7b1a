// Part of the stand-in for the IM SDK: keeps one running actor per path.
package im.actor.runtime.actors;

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

    synchronized void remove(ActorRef ref) {
        if (actors.get(ref.getPath()) == ref) actors.remove(ref.getPath());
    }
}
