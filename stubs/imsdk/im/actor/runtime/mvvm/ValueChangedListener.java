// Part of the stand-in for the IM SDK: called with the new value of a model.
package im.actor.runtime.mvvm;

public interface ValueChangedListener<T> {
    void onChanged(T val, Value<T> valueModel);
}
