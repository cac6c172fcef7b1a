/*
 * Maps each collected Entity to one of several feed item views and binds it. getViewType
 * classifies the entity by checking its kind predicates in a fixed order. onCreateViewHolder
 * builds the matching BaseItemView for that type, and onBindViewHolder casts the holder's itemView
 * back to BaseItemView to attach the click route and the data. Every view created here is a
 * BaseItemView, which is what makes that cast hold.
 */
package com.belvono.starcity.ui.collection.feed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.belvono.starcity.model.Entity;
import com.belvono.starcity.ui.common.BaseListAdapter;
import com.belvono.starcity.ui.common.feed.UndefineView;
import com.belvono.starcity.ui.common.feed.banner.BannerView;
import com.belvono.starcity.ui.common.feed.moment.BaseItemView;
import com.belvono.starcity.ui.common.feed.moment.MomentBarType;
import com.belvono.starcity.ui.common.feed.moment.NormalMomentView;
import com.belvono.starcity.ui.common.feed.topic.TopicView;
import com.belvono.starcity.ui.tab.home.view.ArticleItemView;
import com.belvono.starcity.ui.tab.home.view.MatchListView;
import com.belvono.starcity.ui.tab.home.view.VoteItemView;

public class CollectionAdapter extends BaseListAdapter<Entity, RecyclerView.ViewHolder> {



    private Context context;

    public CollectionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseItemView view;
        // Only the article and vote views get explicit full-width, wrap-height RecyclerView layout
        // params; the other item views keep whatever params they set themselves.
        if (viewType == TYPE_COLLECTION_ARTICLE) {
            view = new ArticleItemView(context);
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else if (viewType == TYPE_COLLECTION_VOTE) {
            view = new VoteItemView(context, true);
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else if (viewType == TYPE_COLLECTION_MOMENT) {
            view = new NormalMomentView(context);
        } else if (viewType == TYPE_COLLECTION_TOPIC) {
            view = new TopicView(context);
        } else if (viewType == TYPE_COLLECTION_BANNER) {
            view = new BannerView(context);
        } else if (viewType == TYPE_COLLECTION_USER) {
            view = new MatchListView(context);
        } else {
            // Any view type without a branch here falls through to UndefineView. That includes
            // whatever the base class returns for unclassified entities, unless it equals one of
            // the constants above.
            view = new UndefineView(context);
        }
        // Every item view, whatever its type, gets the same moment-list bar type.
        view.setPosition(MomentBarType.BAR_TYPE_MOMENT_LIST);
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Entity entity = getItem(position);
        // Positions with no entity are left unbound, so a recycled view keeps showing its previous
        // content.
        if (entity == null) {
            return;
        }
        BaseItemView view = (BaseItemView)holder.itemView;
        if (view != null) {
            // Click routing is attached again on every bind, before the data, so a recycled view
            // routes to the entity now at this position.
            view.bindClickRoute(entity);
            view.bind(entity);
        }
    }

    @Override
    protected int getViewType(int position) {
        Entity entity = getItem(position);
        int viewType;

        // The first matching check wins, so an entity that is both a vote and an article counts as
        // a vote. An article whose Article is a vote article also maps to the vote type and is
        // drawn by VoteItemView rather than ArticleItemView.
        if (entity.isVote()) {
            viewType = TYPE_COLLECTION_VOTE;
        } else if(entity.isArticle()){
            if (entity.Article.isVoteArticle()) {
                viewType = TYPE_COLLECTION_VOTE;
            }else{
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
            viewType = super.getViewType(position);
        }
        return viewType;
    }
}
