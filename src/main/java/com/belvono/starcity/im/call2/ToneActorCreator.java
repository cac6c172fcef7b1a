package com.belvono.starcity.im.call2;

import im.actor.runtime.actors.Actor;
import im.actor.runtime.actors.ActorCreator;

/**
 * Lets the actor system build the tone player through createToneActor when reset() first needs it.
 */
final class ToneActorCreator implements ActorCreator {

    private final CallManager owner;

    private ToneActorCreator(CallManager owner) {
        this.owner = owner;
    }

    public static ActorCreator create(CallManager owner) {
        return new ToneActorCreator(owner);
    }

    private static ActorCreator createCopy(CallManager owner) {
        return new ToneActorCreator(owner);
    }

    @Override
    public Actor create() {
        return owner.createToneActor();
    }
}
