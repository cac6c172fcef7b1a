// Part of the stand-in for the IM SDK: a callback taking one value.
package im.actor.runtime.function;

public interface Consumer<T> {
    void apply(T t);
}
