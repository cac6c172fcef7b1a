package im.actor.runtime.actors;

/**
 * Immutable. The change methods return copies and leave this instance untouched, so one Props can
 * safely serve as a base for several variants.
 */
public final class Props {

    /**
     * Create props that will use ActorCreator
     *
     * @param actorCreator Actor Creator
     * @return Actor Props
     */
    public static Props create(ActorCreator actorCreator) {
        // A null dispatcher and supervisor mean the defaults are used.
        return new Props(null, actorCreator, null);
    }

    private final String dispatcher;
    private final ActorCreator creator;
    private final ActorSupervisor supervisor;

    private Props(String dispatcher, ActorCreator creator, ActorSupervisor supervisor) {
        this.creator = creator;
        this.dispatcher = dispatcher;
        this.supervisor = supervisor;
    }

    /**
     * Creating Actor Instance
     *
     * @return Actor Instance
     * @throws Exception if the creator fails to create the actor
     */
    public Actor create() throws Exception {
        // Delegates to the creator on every call, so each call yields whatever the creator
        // produces.
        return creator.create();
    }

    /**
     * Getting dispatcher id. null if default
     *
     * @return dispatcher id
     */
    public String getDispatcher() {
        return dispatcher;
    }

    /**
     * Getting supervisor. null if default
     *
     * @return supervisor
     */
    public ActorSupervisor getSupervisor() {
        return supervisor;
    }

    /**
     * Creating copy of current actor props with new Dispatcher
     *
     * @param dispatcher Dispatcher id
     * @return Result props
     */
    public Props changeDispatcher(String dispatcher) {
        // The creator and supervisor are shared with the copy.
        return new Props(dispatcher, creator, supervisor);
    }

    /**
     * Creating copy of current actor props with new supervisor
     *
     * @param actorSupervisor Actor supervisor
     * @return Result props
     */
    public Props changeSupervisor(ActorSupervisor actorSupervisor) {
        return new Props(dispatcher, creator, actorSupervisor);
    }
}
