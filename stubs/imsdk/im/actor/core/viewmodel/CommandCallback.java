// Part of the stand-in for the IM SDK: result of a command.
package im.actor.core.viewmodel;

public interface CommandCallback<T> {
    void onResult(T res);

    void onError(Exception e);
}
