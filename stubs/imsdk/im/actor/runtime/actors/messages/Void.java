// Part of the stand-in for the IM SDK: the empty result.
package im.actor.runtime.actors.messages;

public final class Void {
    public static final Void INSTANCE = new Void();

    private Void() {
    }
}
