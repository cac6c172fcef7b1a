// Part of the stand-in for the IM SDK: told when an actor of its props fails.
package im.actor.runtime.actors;

public interface ActorSupervisor {
    void onActorStopped(ActorRef ref);
}
