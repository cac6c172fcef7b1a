// Part of the stand-in for the IM SDK: something the SDK may open.
package im.actor.sdk.intents;

public abstract class ActorIntent {
}
