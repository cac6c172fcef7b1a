// Part of the stand-in for the IM SDK: the body of a promise.
package im.actor.runtime.promise;

public interface PromiseFunc<T> {
    void exec(PromiseResolver resolver);
}
