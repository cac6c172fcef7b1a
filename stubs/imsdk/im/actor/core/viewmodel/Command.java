// Part of the stand-in for the IM SDK: an action that reports its result to a callback.
package im.actor.core.viewmodel;

public interface Command<T> {
    void start(CommandCallback<T> callback);
}
