/*
 * Home-feed row that shows a module's vote entities in a horizontal list. create builds an
 * ArticleModuleView in code, sizes it to the row width with wrapped height, and switches it to
 * radio-list mode before wrapping it. bindModule then hands the vote entity module to that view.
 */
package com.belvono.starcity.ui.tab.home.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belvono.starcity.model.local.EntityModule;
import com.belvono.starcity.model.local.HomeModule;
import com.belvono.starcity.ui.common.BaseViewHolder;
import com.belvono.starcity.ui.tab.home.view.ArticleModuleView;

public class VoteEntityModuleHolder extends BaseViewHolder {

    private ArticleModuleView articleView;

    @Override
    public void bindData(Object data) {
        HomeModule module = (HomeModule) data;
        bindModule(module);
    }

    private VoteEntityModuleHolder(View itemView) {
        super(itemView);
        // The cast means itemView must be an ArticleModuleView, as create supplies.
        this.articleView = (ArticleModuleView) itemView;
    }

    public static VoteEntityModuleHolder create(Context context, ViewGroup parent) {
        ArticleModuleView view = new ArticleModuleView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        view.showRadioList();
        return new VoteEntityModuleHolder(view);
    }

    public void bindModule(HomeModule module) {
        EntityModule entityModule = module.getVoteEntityModule();
        // A null vote module leaves the view showing whatever it last held.
        if (entityModule != null) {
            articleView.bindModule(entityModule);
        }
    }
}
