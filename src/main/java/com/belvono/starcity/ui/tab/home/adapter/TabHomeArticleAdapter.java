/*
 * Shows a list of Entity items as either vote views or article views, with one kind fixed for each
 * adapter by articleType. Every position reports articleType as its view type, so
 * onCreateViewHolder builds the same kind of view for all rows. Binding tags each row with its
 * article or vote id and makes the adapter the row's click listener. onClick reads that tag and
 * opens the vote or article web page.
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
import com.belvono.starcity.ui.common.BaseRecyclerAdapter;
import com.belvono.starcity.ui.common.feed.moment.BaseItemView;
import com.belvono.starcity.ui.tab.home.view.ArticleItemView;
import com.belvono.starcity.ui.tab.home.view.VoteItemView;
import com.belvono.starcity.util.router.StarRouter;

public class TabHomeArticleAdapter extends BaseRecyclerAdapter<Entity,RecyclerView.ViewHolder> implements View.OnClickListener{
    private Context context;
    /**
     * 0 means votes and 1 means articles; it decides both the row view and which page a click
     * opens.
     */
    private int articleType;

    public TabHomeArticleAdapter(Context context, int articleType) {
        super();
        this.context = context;
        this.articleType = articleType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseItemView view;
        // Vote rows wrap their width, while article rows fill the list's width.
        if (viewType == 0) {
            view = new VoteItemView(context);
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.WRAP_CONTENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
            ));
        }
        else {
            view = new ArticleItemView(context);
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
            ));
        }
        view.refresh();

        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view){};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Entity entity = getItem(position);
        if (entity != null) {
            BaseItemView itemView = (BaseItemView) holder.itemView;
            if (itemView != null) {
                itemView.bind(entity);
            }

            Vote vote = entity.Vote;
            Article article = entity.Article;

            int itemId = 0;

            // The article id wins when both are present; 0 stands for no id, so such rows get no
            // click listener here.
            if (article != null) {
                itemId = article.getId();
            } else if (vote != null) {
                itemId = vote.getId();
            }

            if (itemId != 0) {
                holder.itemView.setTag(itemId);
                holder.itemView.setOnClickListener(this);
                return;
            }
        }
        // Reached for null items and rows without an id; clearing the tag makes any listener left
        // on a recycled row do nothing in onClick.
        holder.itemView.setTag(null);
    }

    @Override
    protected int getViewType(int position) {
        return articleType;
    }

    @Override
    public void onClick(View view) {
        // The tag is the boxed id set in onBindViewHolder, or null.
        Integer id = (Integer)view.getTag();
        if (id != null) {
            Intent i = null;
            // An articleType other than 0 or 1 yields no intent, so the click is ignored.
            if (articleType == 0) {
                i = StarRouter.openTemplateVoteWebActivity(context, id);
            } else if (articleType == 1) {
                i =StarRouter.openArticleWebActivityWithId(context, id);
            }

            if (i != null) {
                context.startActivity(i);
            }
        }
    }
}
