package im.actor.runtime.actors;

/**
 * Thin view over an ActorScope. Every getter reads the scope live, so values follow the message
 * being processed.
 */
public class ActorContext {

    private final ActorScope actorScope;

    public ActorContext(ActorScope actorScope) {
        this.actorScope = actorScope;
    }

    /**
     * Getting actor self reference
     * @return self reference
     */
    public ActorRef getSelf() {
        return actorScope.getActorRef();
    }

    /**
     * Getting actor system reference
     * @return actor system
     */
    public ActorSystem getSystem() {
        return actorScope.getActorSystem();
    }

    /**
     * Getting sender
     *
     * @return sender
     */
    public ActorRef sender() {
        return actorScope.getSender();
    }

    /**
     * Getting message
     *
     * @return message
     */
    public Object message() {
        return actorScope.getMessage();
    }

    /**
     * Change current sender
     *
     * @param sender new sender
     */
    public void setSender(ActorRef sender) {
        // Writes into the shared scope, so later sender() calls return this value.
        actorScope.setSender(sender);
    }

    /**
     * Changing current message
     *
     * @param message new message
     */
    public void setMessage(Object message) {
        // Writes into the shared scope, so later message() calls return this value.
        actorScope.setMessage(message);
    }
}
