/*
 * Supplies RecyclerView rows for a list of entities. Every row is a TopicViewHolder built with the
 * Context given at construction, whatever the view type. Binding looks up the item with getItem
 * and passes it to the holder.
 */
package com.belvono.starcity.ui.topic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.belvono.starcity.model.Entity;
import com.belvono.starcity.ui.common.BaseListAdapter;
import com.belvono.starcity.ui.common.BaseViewHolder;
import com.belvono.starcity.ui.topic.holder.TopicViewHolder;

public class TopicListAdapter extends BaseListAdapter {
    /**
     * Kept from construction and used only when new row views are created.
     */
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTopicViewHolder(parent, viewType);
    }

    public TopicListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTopicViewHolder((BaseViewHolder) holder, position);
    }

    public BaseViewHolder<Entity> createTopicViewHolder(ViewGroup parent, int viewType) {
        return TopicViewHolder.create(context, parent);
    }

    public void bindTopicViewHolder(BaseViewHolder<Entity> dataHolder, int position) {
        // The item is cast to Entity, so the list must hold Entity objects. A null item skips
        // binding, and the recycled holder keeps its earlier content.
        Entity entity = (Entity) getItem(position);
        if (entity != null) {
            dataHolder.bindData(entity);
        }
    }
}
