/*
 * Adapter for a list of Entity items in which every row uses the single view type given to the
 * constructor. Type 0 creates wrap-width VoteItemView rows; any other type creates full-width
 * ArticleItemView rows. Binding passes each entity to its item view and stores the article or vote
 * id as the row's tag. The adapter is also the click listener: it reads that tag back and opens a
 * vote-template or article screen according to type.
 */
package com.belvono.starcity.ui.tab.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belvono.starcity.model.Article;
import com.belvono.starcity.model.Entity;
import com.belvono.starcity.model.Vote;
import com.belvono.starcity.ui.common.BaseListAdapter;
import com.belvono.starcity.ui.common.feed.moment.BaseItemView;
import com.belvono.starcity.ui.tab.home.view.ArticleItemView;
import com.belvono.starcity.ui.tab.home.view.VoteItemView;
import com.belvono.starcity.util.router.ActivityRouter;

public class EntityAdapter extends BaseListAdapter<Entity, RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    private int type;

    public EntityAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    protected int getViewType(int position) {
        // Every position reports the same type, so one adapter never mixes vote and article rows.
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseItemView itemView;
        if (viewType == 0) {
            VoteItemView voteItemView = new VoteItemView(context);
            voteItemView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            itemView = voteItemView;
        } else {
            ArticleItemView articleItemView = new ArticleItemView(context);
            articleItemView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            itemView = articleItemView;
        }
        itemView.refresh();
        return new RecyclerView.ViewHolder(itemView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Entity entity = getItem(position);
        // The tag is cleared so a recycled row cannot carry an old id into onClick.
        if (entity == null) {
            holder.itemView.setTag(null);
            return;
        }

        BaseItemView itemView = (BaseItemView) holder.itemView;
        if (itemView != null) {
            itemView.bind(entity);
        }

        // Parse entity
        Vote vote = entity.Vote;
        Article article = entity.Article;
        int id = 0;
        // An article id wins over a vote id when both are present; an id of 0 counts as none.
        if (article != null) {
            id = article.getId();
        } else if (vote != null) {
            id = vote.getId();
        }
        if (id != 0) {
            holder.itemView.setTag(id);
            holder.itemView.setOnClickListener(this);
        } else {
            // A listener set by an earlier bind may still be attached, but onClick ignores a null
            // tag.
            holder.itemView.setTag(null);
        }
    }

    @Override
    public void onClick(View v) {
        Integer tag = (Integer) v.getTag();
        if (tag != null) {
            Intent intent = null;
            // The screen opened depends on the adapter's type, not on which entity field supplied
            // the id. A type other than 0 or 1 yields no intent, so the click does nothing.
            if (type == 0) {
                intent = ActivityRouter.getVoteTemplateIntent(context, tag);
            } else if (type == 1) {
                intent = ActivityRouter.getArticleIntent(context, tag);
            }
            if (intent != null) {
                context.startActivity(intent);
            }
        }
    }
}
