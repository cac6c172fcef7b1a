// Part of the stand-in for the IM SDK: a value or error that arrives later. Callbacks run on the
// thread that completes the promise, or at once when it is already complete.
package im.actor.runtime.promise;

import im.actor.runtime.function.Consumer;
import im.actor.runtime.function.Function;

import java.util.ArrayList;

public class Promise<T> {
    private boolean done;
    private T result;
    private Exception error;
    private final ArrayList<Consumer<Promise<T>>> listeners = new ArrayList<>();

    public static <T> Promise<T> success(T value) {
        Promise<T> res = new Promise<>();
        res.complete(value, null);
        return res;
    }

    public static <T> Promise<T> failure(Exception e) {
        Promise<T> res = new Promise<>();
        res.complete(null, e);
        return res;
    }

    Promise() {
    }

    @SuppressWarnings("unchecked")
    public Promise(PromiseFunc<T> func) {
        try {
            func.exec(new PromiseResolver<>(this));
        } catch (Exception e) {
            complete(null, e);
        }
    }

    void complete(T res, Exception e) {
        ArrayList<Consumer<Promise<T>>> toCall;
        synchronized (this) {
            // A second completion is silently dropped here, so PromiseResolver.result and
            // tryResult act alike. In the IM SDK, completing an already finished promise through
            // result throws, and only tryResult ignores it.
            if (done) return;
            done = true;
            result = res;
            error = e;
            toCall = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Consumer<Promise<T>> l : toCall) l.apply(this);
    }

    private void onDone(Consumer<Promise<T>> listener) {
        synchronized (this) {
            if (!done) {
                listeners.add(listener);
                return;
            }
        }
        listener.apply(this);
    }

    public Promise<T> then(final Consumer<T> consumer) {
        onDone(p -> { if (p.error == null) consumer.apply(p.result); });
        return this;
    }

    public Promise<T> failure(final Consumer<Exception> consumer) {
        onDone(p -> { if (p.error != null) consumer.apply(p.error); });
        return this;
    }

    public <R> Promise<R> map(final Function<T, R> function) {
        final Promise<R> res = new Promise<>();
        onDone(p -> {
            if (p.error != null) {
                res.complete(null, p.error);
                return;
            }
            try {
                res.complete(function.apply(p.result), null);
            } catch (Exception e) {
                res.complete(null, e);
            }
        });
        return res;
    }

    public <R> Promise<R> flatMap(final Function<T, Promise<R>> function) {
        final Promise<R> res = new Promise<>();
        onDone(p -> {
            if (p.error != null) {
                res.complete(null, p.error);
                return;
            }
            try {
                function.apply(p.result).onDone(p2 -> res.complete(p2.result, p2.error));
            } catch (Exception e) {
                res.complete(null, e);
            }
        });
        return res;
    }
}
