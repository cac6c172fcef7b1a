/*
 * Shows the explore feed, where each Entity picks its own row view by the type code it returns.
 * onCreateViewHolder maps that code to a BaseItemView subclass, and onBindViewHolder wires the
 * click route and fills the view from the entity at that position. removeMomentById edits the
 * shared list in place and redraws the whole list.
 */
package com.belvono.starcity.ui.tab.explore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.belvono.starcity.model.Entity;
import com.belvono.starcity.ui.common.BaseRecyclerAdapter;
import com.belvono.starcity.ui.common.feed.UndefineView;
import com.belvono.starcity.ui.common.feed.ViewType;
import com.belvono.starcity.ui.common.feed.VoteArticleView;
import com.belvono.starcity.ui.common.feed.banner.BannerView;
import com.belvono.starcity.ui.common.feed.moment.BaseItemView;
import com.belvono.starcity.ui.common.feed.moment.NormalMomentView;
import com.belvono.starcity.ui.common.feed.moment.TransitMomentView;
import com.belvono.starcity.ui.common.feed.moment.VoteMomentView;
import com.belvono.starcity.ui.common.feed.topic.TopicCollectionView;
import com.belvono.starcity.ui.common.feed.topic.TopicView;

import java.util.Iterator;

public class FeedListAdapter extends BaseRecyclerAdapter<Entity, RecyclerView.ViewHolder> implements ViewType {


    private Context mContext;

    public FeedListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Removes every moment whose Id matches, not just the first; a null list does nothing. The
     * list is redrawn even when nothing matched.
     */
    public void removeMomentById(int id){
        if (list != null){
            // The explicit Iterator is needed because calling list.remove inside a for-each over
            // the same list would throw ConcurrentModificationException.
            Iterator<Entity> it = list.iterator();
            while (it.hasNext()){
                Entity entity = it.next();
                if (entity.isMoment() && entity.Moment.Id == id){
                    it.remove();
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    protected int getViewType(int position) {
        // The row type comes from the entity itself, so the codes tested in onCreateViewHolder
        // must match what Entity.getViewType returns.
        Entity entity = list.get(position);
        return entity.getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseItemView itemView;
        // Known codes map to their own view class; any other code, including a new one added to
        // Entity, falls through to UndefineView instead of failing.
        if (viewType == 101){
            itemView = new NormalMomentView(mContext);
        }else if (viewType == 102){
            itemView = new TransitMomentView(mContext);
        }else if (viewType == 103){
            itemView =  new VoteMomentView(mContext);
        }else if (viewType == 104){
            itemView = new VoteArticleView(mContext);
        }else if(viewType == 105){
            itemView = new TopicView(mContext);
        }else if (viewType == 201){
            itemView = new BannerView(mContext);
        }else if(viewType == 107) {
            itemView = new TopicCollectionView(mContext);
        }else if (viewType == 99){
            // empty placeholder item
            itemView = new BaseItemView(mContext) {
                @Override
                public void refresh() {

                }

                @Override
                public void bind(Entity entity) {

                }
            };
        }else{
            itemView = new UndefineView(mContext);
        }
        itemView.setPosition(1);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is the simplest
        // holder; the view itself does all the binding.
        return new RecyclerView.ViewHolder(itemView) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Entity entity = getItem(position);
        if(entity != null) {
            // Every branch in onCreateViewHolder builds a BaseItemView, which is what makes this
            // cast hold.
            BaseItemView itemView = (BaseItemView) holder.itemView;
            if (itemView != null) {
                // The click route is attached before the data is bound, on every bind, so a
                // recycled view picks up the new entity's route. A null entity skips both calls.
                itemView.bindClickRoute(entity);
                itemView.bind(entity);
            }
        }
    }

}
