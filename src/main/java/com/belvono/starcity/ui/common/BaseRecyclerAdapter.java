/*
 * Keeps a nullable list of items behind a RecyclerView adapter and routes the framework's count
 * and view-type queries into overridable hooks. Each mutator replaces, appends to, inserts into or
 * empties the list and then fires a change notification so the view redraws. getItemCount and
 * getItemViewType are final, so subclasses change them only through getCount and getViewType. The
 * integer constants give subclasses distinct view-type ids to return.
 */
package com.belvono.starcity.ui.common;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH>
{
    protected static final int TYPE_IMAGE_PICKER_PHOTO = 3;
    protected static final int TYPE_IMAGE_PICKER_CAMERA = 4;

    protected static final int TYPE_LOCATION_ADDRESS = 5;
    protected static final int TYPE_LOCATION__ADDRESS_NEARBY = 6;

    protected static final int TYPE_HOME_NOT_SUPPORT = 11;
    protected static final int TYPE_HOME_USER = 12;
    protected static final int TYPE_HOME_TRANSIT = 13;
    protected static final int TYPE_HOME_MATCH = 14;
    protected static final int TYPE_HOME_VOTE = 15;
    protected static final int TYPE_HOME_ARTICLE = 16;
    protected static final int TYPE_HOME_BANNER = 17;
    protected static final int TYPE_HOME_LIST_VOTE = 18;
    protected static final int TYPE_HOME_LIST_ARTICLE = 19;

    protected static final int TYPE_MESSAGE_NOTICE_NOT_SUPPORT = 20;
    protected static final int TYPE_MESSAGE_NOTICE_CONTENT = 21;
    protected static final int TYPE_MESSAGE_NOTICE_FOLLOW = 22;

    protected static final int TYPE_COLLECTION_ARTICLE = 23;
    protected static final int TYPE_COLLECTION_VOTE = 24;
    protected static final int TYPE_COLLECTION_MOMENT = 25;
    protected static final int TYPE_COLLECTION_BANNER = 26;
    protected static final int TYPE_COLLECTION_TOPIC = 27;
    protected static final int TYPE_COLLECTION_USER = 28;

    protected static final int TYPE_HOME_BANNER_SYNASTRY = 29;

    protected static final int TYPE_REPORT_TRANSIT_LUCKY = 51;
    protected static final int TYPE_REPORT_TRANSIT_TITLE = 52;
    protected static final int TYPE_REPORT_TRANSIT_MAIN = 53;
    protected static final int TYPE_REPORT_TRANSIT_OTHER = 54;

    public static final int TYPE_REPORT_TRANSIT_PLANET = 55;

    /**
     * Null until data is first set; the list passed in is stored as-is, so later adds and clears
     * also change the caller's list.
     */
    protected List<T> list;

    public void resetData(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * With no list yet, the passed list itself is adopted; after that, items are appended and the
     * whole view refreshes.
     */
    public void addData(List<T> list) {
        if (null == this.list) {
            this.list = list;
        } else {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addItemToData(int position, T object) {
        if (null == this.list) {
            this.list = new ArrayList<T>();
        }

        // Position must lie between 0 and the current size, or List.add throws; for example, a
        // size of 3 accepts 0 to 3.
        this.list.add(position, object);
        notifyItemInserted(position);
    }

    public void clearData() {
        if (null != this.list) {
            this.list.clear();
        }
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        // A position at or past the count gives null; with a null list the count is 0, so list.get
        // is never reached.
        if (position < getItemCount()) {
            return list.get(position);
        } else {
            return null;
        }
    }

    public List<T> getList() {
        return list;
    }

    @Override
    public final int getItemCount() {
        return getCount();
    }

    @Override
    public final int getItemViewType(int position) {
        return getViewType(position);
    }

    /**
     * A null list counts as zero items, so the adapter shows nothing before data arrives.
     */
    protected int getCount() {
        return null == list ? 0 : list.size();
    }

    /**
     * Every position reports type 0 unless a subclass returns one of the TYPE constants.
     */
    protected int getViewType(int position) {
        return 0;
    }
}
