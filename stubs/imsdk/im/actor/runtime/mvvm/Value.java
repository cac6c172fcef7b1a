// Part of the stand-in for the IM SDK: a named observable value.
package im.actor.runtime.mvvm;

public interface Value<T> {
    T get();

    String getName();
}
