// Part of the stand-in for the IM SDK: RecyclerView adapter over a display list; rebinds when the
// list changes.
package im.actor.runtime.android.view;

import android.support.v7.widget.RecyclerView;

import im.actor.runtime.bser.BserObject;
import im.actor.runtime.generic.mvvm.BindedDisplayList;
import im.actor.runtime.generic.mvvm.DisplayList;

public abstract class BindedListAdapter<V extends BserObject, T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    private final BindedDisplayList<V> displayList;
    private final DisplayList.Listener listener = this::notifyDataSetChanged;

    public BindedListAdapter(BindedDisplayList<V> displayList) {
        this.displayList = displayList;
        displayList.addListener(listener);
    }

    public V getItem(int position) { return displayList.getItem(position); }

    public Object getPreprocessedList() { return displayList.getProcessedList(); }

    @Override
    public int getItemCount() { return displayList.getSize(); }

    @Override
    public void onBindViewHolder(T holder, int position) { onBindViewHolder(holder, position, getItem(position)); }

    public abstract void onBindViewHolder(T holder, int index, V item);

    public void dispose() { displayList.removeListener(listener); }
}
