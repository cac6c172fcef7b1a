// Part of the stand-in for the IM SDK: makes a new actor instance.
package im.actor.runtime.actors;

public interface ActorCreator {
    Actor create() throws Exception;
}
