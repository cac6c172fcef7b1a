// Part of the stand-in for the IM SDK: stops the actor that receives it.
package im.actor.runtime.actors.messages;

public final class PoisonPill {
    public static final PoisonPill INSTANCE = new PoisonPill();

    private PoisonPill() {
    }
}
