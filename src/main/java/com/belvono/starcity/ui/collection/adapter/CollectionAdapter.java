/*
 * Turns a list of Entity items into feed rows of several kinds. getViewType picks a type constant
 * from the entity's kind. onCreateViewHolder builds the matching BaseItemView for that constant.
 * onBindViewHolder then fills that view with the entity and its click routing. A kind not matched
 * falls back to the base class's view type and, unless that value happens to equal one of the
 * collection types, is shown as an UndefineView.
 */
package com.belvono.starcity.ui.collection.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.belvono.starcity.model.Entity;
import com.belvono.starcity.ui.common.BaseRecyclerAdapter;
import com.belvono.starcity.ui.common.feed.UndefineView;
import com.belvono.starcity.ui.common.feed.banner.BannerView;
import com.belvono.starcity.ui.common.feed.moment.BaseItemView;
import com.belvono.starcity.ui.common.feed.moment.MomentBarType;
import com.belvono.starcity.ui.common.feed.moment.NormalMomentView;
import com.belvono.starcity.ui.common.feed.topic.TopicView;
import com.belvono.starcity.ui.tab.home.view.ArticleItemView;
import com.belvono.starcity.ui.tab.home.view.MatchListView;
import com.belvono.starcity.ui.tab.home.view.VoteItemView;

public class CollectionAdapter extends BaseRecyclerAdapter<Entity, RecyclerView.ViewHolder> {
    private Context mContext;

    public CollectionAdapter(Context context) {
        super();
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseItemView itemView;
        if (viewType == TYPE_COLLECTION_ARTICLE) {
            itemView = new ArticleItemView(mContext);
            // Only the article and vote views get full-width, wrap-content layout params set here;
            // the other views are wrapped without params being set in this method.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else if (viewType == TYPE_COLLECTION_VOTE) {
            itemView = new VoteItemView(mContext, true);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else if (viewType == TYPE_COLLECTION_MOMENT) {
            itemView = new NormalMomentView(mContext);
        } else if (viewType == TYPE_COLLECTION_TOPIC) {
            itemView = new TopicView(mContext);
        } else if (viewType == TYPE_COLLECTION_BANNER) {
            itemView = new BannerView(mContext);
        } else if (viewType == TYPE_COLLECTION_USER) {
            itemView = new MatchListView(mContext);
        } else {
            itemView = new UndefineView(mContext);
        }
        // Every created view, whatever its type, is marked with the moment-list bar type before it
        // is wrapped.
        itemView.setPosition(MomentBarType.BAR_TYPE_MOMENT_LIST);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to hold
        // the view.
        return new RecyclerView.ViewHolder(itemView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Entity entity = getItem(position);
        // A null item is skipped, so a recycled view keeps showing whatever it was last bound to.
        if (entity == null) {
            return;
        }
        // The cast relies on onCreateViewHolder having made every holder's view a BaseItemView.
        BaseItemView itemView = (BaseItemView) holder.itemView;
        if (itemView != null) {
            itemView.bindClickRoute(entity);
            itemView.bind(entity);
        }
    }

    @Override
    protected int getViewType(int position) {
        Entity entity = getItem(position);
        int viewType;
        // The vote check comes first, and an article whose Article is a vote article also maps to
        // TYPE_COLLECTION_VOTE. For example, an article entity with isVoteArticle() true is built
        // as a VoteItemView, not an ArticleItemView.
        if (entity.isVote()) {
            viewType = TYPE_COLLECTION_VOTE;
        } else if (entity.isArticle()) {
            if (entity.Article.isVoteArticle()) {
                viewType = TYPE_COLLECTION_VOTE;
            } else {
                viewType = TYPE_COLLECTION_ARTICLE;
            }
        } else if (entity.isMoment()) {
            viewType = TYPE_COLLECTION_MOMENT;
        } else if (entity.isBanner()) {
            viewType = TYPE_COLLECTION_BANNER;
        } else if (entity.isTopic()) {
            viewType = TYPE_COLLECTION_TOPIC;
        } else if (entity.isFateUser()) {
            viewType = TYPE_COLLECTION_USER;
        } else {
            // Unmatched kinds defer to the base class's type.
            viewType = super.getViewType(position);
        }
        return viewType;
    }
}
