// Part of the stand-in for the IM SDK: an object that handles its messages one at a time.
package im.actor.runtime.actors;

public class Actor {
    private ActorContext actorContext;

    final void initActor(ActorContext context) { this.actorContext = context; }

    public void preStart() {
    }

    public void onReceive(Object message) {
        drop(message);
    }

    public void postStop() {
    }

    public void drop(Object message) {
    }

    public ActorRef self() { return actorContext.getSelf(); }

    public ActorRef sender() { return actorContext.sender(); }

    public ActorContext getActorContext() { return actorContext; }

    public void reply(Object message) {
        ActorRef sender = sender();
        if (sender != null) sender.send(message, self());
    }
}
