/*
 * Wraps an ArticleModuleView, built in code rather than inflated, as a home-list row. newInstance
 * gives it full-width params and calls showRadioList, and bindData passes it the module's vote
 * entity.
 */
package com.belvono.starcity.ui.tab.home.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belvono.starcity.model.local.EntityModule;
import com.belvono.starcity.model.local.HomeModule;
import com.belvono.starcity.ui.common.BaseRecyclerViewHolder;
import com.belvono.starcity.ui.tab.home.view.ArticleModuleView;

public class VoteModuleHolder extends BaseRecyclerViewHolder<HomeModule> {

    private ArticleModuleView articleModuleView;

    private VoteModuleHolder(View itemView) {
        super(itemView);
        // The cast holds because the constructor is private and newInstance, its only caller,
        // always passes an ArticleModuleView.
        articleModuleView = (ArticleModuleView) itemView;
    }

    public static VoteModuleHolder newInstance(Context context, ViewGroup parent) {
        ArticleModuleView view = new ArticleModuleView(context);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        view.setLayoutParams(layoutParams);
        view.showRadioList();
        return new VoteModuleHolder(view);
    }

    @Override
    public void bindData(HomeModule homeModule) {
        EntityModule articleModule = homeModule.getVoteEntityModule();
        // A module without a vote entity is skipped, so the view is not rebound for it.
        if (articleModule != null) {
            articleModuleView.bindModule(articleModule);
        }
    }
}
