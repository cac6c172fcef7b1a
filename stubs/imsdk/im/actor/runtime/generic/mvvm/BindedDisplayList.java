// Part of the stand-in for the IM SDK: a display list kept in step with a store of the messenger.
package im.actor.runtime.generic.mvvm;

public class BindedDisplayList<T> extends DisplayList<T> {
    private boolean isPaused;

    public void pause() { isPaused = true; }

    public void resume() { isPaused = false; }

    public boolean isPaused() { return isPaused; }
}
