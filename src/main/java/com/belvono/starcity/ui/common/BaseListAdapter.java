package com.belvono.starcity.ui.common;

import android.support.v7.widget.RecyclerView;

/**
 * List adapter of the newer screens: the list API of BaseRecyclerAdapter, plus removal of single
 * rows.
 */
public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder>
        extends BaseRecyclerAdapter<T, VH>
{
    /**
     * Removes the row at position and refreshes the whole list. Positions outside the list are
     * ignored.
     */
    public void removeData(int position) {
        if (list != null && position >= 0 && position < list.size()) {
            list.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the row at position with the RecyclerView's remove animation.
     */
    public void removeDataWithAnimation(int position) {
        if (list != null && position >= 0 && position < list.size()) {
            list.remove(position);
            notifyItemRemoved(position);
        }
    }
}
