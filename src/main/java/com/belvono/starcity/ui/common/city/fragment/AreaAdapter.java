/*
 * Shared ListView adapter of the area pages: each page subclasses it with how to name an item and
 * whether a tap opens another page, and getView fills a reused or newly inflated row from those
 * two answers.
 */
package com.belvono.starcity.ui.common.city.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvono.starcity.R;

import java.util.List;

/**
 * Rows of an area page: the name, and an arrow when a tap leads to a further page.
 */
abstract class AreaAdapter<T> extends BaseAdapter {

    private final List<T> areas;

    AreaAdapter(List<T> areas) {
        this.areas = areas;
    }

    abstract String getName(T area);

    /**
     * True shows the arrow; each page keeps this in step with what its click handler does.
     */
    abstract boolean hasMore(T area);

    @Override
    public int getCount() {
        return areas.size();
    }

    @Override
    public T getItem(int i) {
        return areas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Rows are reused while scrolling, so the arrow visibility is set on every call, not only
        // after inflation.
        if (convertView == null) {
            convertView = View.inflate(viewGroup.getContext(), R.layout.view_item_city_layout, null);
        }
        T area = getItem(i);
        ((TextView) convertView.findViewById(R.id.area_name)).setText(getName(area));
        ImageView more = (ImageView) convertView.findViewById(R.id.more);
        more.setVisibility(hasMore(area) ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
