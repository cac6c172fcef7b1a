// Part of the stand-in for the IM SDK: what an actor knows of itself while it handles a message.
package im.actor.runtime.actors;

public class ActorScope {
    private final ActorSystem actorSystem;
    private final ActorRef actorRef;
    private ActorRef sender;
    private Object message;

    ActorScope(ActorSystem actorSystem, ActorRef actorRef) {
        this.actorSystem = actorSystem;
        this.actorRef = actorRef;
    }

    public ActorRef getActorRef() { return actorRef; }

    public ActorSystem getActorSystem() { return actorSystem; }

    public ActorRef getSender() { return sender; }

    public void setSender(ActorRef sender) { this.sender = sender; }

    public Object getMessage() { return message; }

    public void setMessage(Object message) { this.message = message; }
}
