// Part of the stand-in for the IM SDK: a list the UI shows; changes are told to listeners on the
// main thread.
package im.actor.runtime.generic.mvvm;

import im.actor.runtime.mvvm.MVVMCollection;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DisplayList<T> {
    private volatile ArrayList<T> items = new ArrayList<>();
    private volatile Object processed;
    private ListProcessor<T> processor;
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<BackgroundListListener> backgroundListeners = new CopyOnWriteArrayList<>();

    public interface Listener {
        void onCollectionChanged();
    }

    public interface BackgroundListListener {
        void onBackgroundList(ArrayList list);
    }

    public int getSize() { return items.size(); }

    public T getItem(int index) { return items.get(index); }

    public ArrayList<T> getList() { return new ArrayList<>(items); }

    public Object getProcessedList() { return processed; }

    public ListProcessor<T> getListProcessor() { return processor; }

    public void setListProcessor(ListProcessor<T> processor) {
        this.processor = processor;
        processed = processor == null ? null : processor.process(items, null);
    }

    /** Replaces the content: background listeners get the new list first, then UI listeners. */
    public void setItems(List<T> list) {
        ArrayList<T> copy = new ArrayList<>(list);
        Object proc = processor == null ? null : processor.process(copy, processed);
        for (BackgroundListListener l : backgroundListeners) l.onBackgroundList(new ArrayList<>(copy));
        MVVMCollection.runOnMain(() -> {
            items = copy;
            processed = proc;
            for (Listener l : listeners) l.onCollectionChanged();
        });
    }

    public void addListener(Listener listener) { listeners.addIfAbsent(listener); }

    public void removeListener(Listener listener) { listeners.remove(listener); }

    public void addBackgroundListener(BackgroundListListener listener) { backgroundListeners.addIfAbsent(listener); }

    public void removeBackgroundListener(BackgroundListListener listener) { backgroundListeners.remove(listener); }
}
