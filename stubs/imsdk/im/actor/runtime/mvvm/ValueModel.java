// Part of the stand-in for the IM SDK: a value that listeners bind to; listeners are told on the
// main thread.
package im.actor.runtime.mvvm;

import java.util.concurrent.CopyOnWriteArrayList;

public class ValueModel<T> implements Value<T> {
    private final String name;
    private volatile T value;
    private final CopyOnWriteArrayList<ValueChangedListener<T>> listeners = new CopyOnWriteArrayList<>();

    public ValueModel(String name, T defaultValue) {
        this.name = name;
        this.value = defaultValue;
    }

    @Override
    public String getName() { return name; }

    @Override
    public T get() { return value; }

    /** Returns true when the value differs from the current one and listeners were told. */
    public boolean change(T value) {
        T old = this.value;
        if (old == value || (old != null && old.equals(value))) return false;
        this.value = value;
        final T v = value;
        MVVMCollection.runOnMain(() -> {
            for (ValueChangedListener<T> l : listeners) l.onChanged(v, ValueModel.this);
        });
        return true;
    }

    public void subscribe(ValueChangedListener<T> listener) { subscribe(listener, true); }

    public void subscribe(final ValueChangedListener<T> listener, boolean notify) {
        if (listeners.contains(listener)) return;
        listeners.add(listener);
        if (notify) listener.onChanged(value, this);
    }

    public void unsubscribe(ValueChangedListener<T> listener) { listeners.remove(listener); }

    @Override
    public String toString() { return name + "=" + value; }
}
