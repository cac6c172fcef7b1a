// Part of the stand-in for the IM SDK: a mapping from one value to another.
package im.actor.runtime.function;

public interface Function<T, R> {
    R apply(T t);
}
