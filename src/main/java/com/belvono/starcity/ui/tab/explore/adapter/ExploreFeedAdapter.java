/*
 * Backs the explore feed list. Each Entity reports its own view type, onCreateViewHolder maps that
 * code to a BaseItemView subclass, and onBindViewHolder feeds the entity to that view. The item
 * list is held by BaseListAdapter, and removeMomentById edits it in place and then redraws.
 */
package com.belvono.starcity.ui.tab.explore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.belvono.starcity.model.Entity;
import com.belvono.starcity.ui.common.BaseListAdapter;
import com.belvono.starcity.ui.common.feed.FeedItemType;
import com.belvono.starcity.ui.common.feed.InvalidView;
import com.belvono.starcity.ui.common.feed.UndefineView;
import com.belvono.starcity.ui.common.feed.VoteArticleView;
import com.belvono.starcity.ui.common.feed.banner.BannerView;
import com.belvono.starcity.ui.common.feed.moment.BaseItemView;
import com.belvono.starcity.ui.common.feed.moment.NormalMomentView;
import com.belvono.starcity.ui.common.feed.moment.TransitMomentView;
import com.belvono.starcity.ui.common.feed.moment.VoteMomentView;
import com.belvono.starcity.ui.common.feed.topic.TopicCollectionView;
import com.belvono.starcity.ui.common.feed.topic.TopicView;

import java.util.Iterator;

public class ExploreFeedAdapter extends BaseListAdapter<Entity, RecyclerView.ViewHolder> implements FeedItemType {

    private Context context;

    public ExploreFeedAdapter(Context context) {
        this.context = context;
    }


    /**
     * Drops every moment whose Moment.Id equals momentId, so duplicates all go, and non-moment
     * entities are never checked against the id. With no list nothing happens, not even a redraw.
     */
    public void removeMomentById(int momentId) {
        if (list != null) {
            Iterator<Entity> iter = list.iterator();
            while (iter.hasNext()) {
                Entity entity = iter.next();
                if (entity.isMoment() && entity.Moment.Id == momentId) {
                    // Removal goes through the iterator because deleting from the list inside this
                    // loop would throw ConcurrentModificationException.
                    iter.remove();
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    protected int getViewType(int position) {
        // The returned code is what onCreateViewHolder receives as viewType.
        return list.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Codes 101 to 105, 107, 201 and 99 each pick a fixed view class. Any other code, such as
        // 106, falls through to UndefineView.
        BaseItemView view = null;
        if (viewType == 101) {
            view = new NormalMomentView(context);
        } else if (viewType == 102) {
            view = new TransitMomentView(context);
        } else if (viewType == 103) {
            view = new VoteMomentView(context);
        } else if (viewType == 104) {
            view = new VoteArticleView(context);
        } else if (viewType == 105) {
            view = new TopicView(context);
        } else if (viewType == 201) {
            view = new BannerView(context);
        } else if (viewType == 107) {
            view = new TopicCollectionView(context);
        } else if (viewType == 99) {
            view = new InvalidView(context);
        } else {
            view = new UndefineView(context);
        }
        view.setPosition(1);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the view.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Entity entity = getItem(position);
        if (entity == null) return;
        BaseItemView baseItemView = (BaseItemView) holder.itemView;
        if (baseItemView == null) return;
        // Click routing is attached before the content is bound, and both read the same entity.
        baseItemView.bindClickRoute(entity);
        baseItemView.bind(entity);
    }
}
