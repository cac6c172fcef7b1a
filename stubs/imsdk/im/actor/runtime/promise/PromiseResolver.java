// Part of the stand-in for the IM SDK: completes a promise once.
package im.actor.runtime.promise;

public class PromiseResolver<T> {
    private final Promise<T> promise;

    PromiseResolver(Promise<T> promise) { this.promise = promise; }

    public void result(T res) { promise.complete(res, null); }

    public void error(Exception e) { promise.complete(null, e); }

    public void tryResult(T res) { result(res); }
}
