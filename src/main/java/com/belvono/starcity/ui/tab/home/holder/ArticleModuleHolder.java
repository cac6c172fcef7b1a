/*
 * Wraps an ArticleModuleView as a full-width, wrap-height RecyclerView item. create switches the
 * view to its article-list display once, before the holder exists. Each bind hands the
 * HomeModule's entity module to the view.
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

public class ArticleModuleHolder extends BaseViewHolder {

    private ArticleModuleView articleView;

    public static ArticleModuleHolder create(Context context, ViewGroup parent) {
        ArticleModuleView view = new ArticleModuleView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        // Runs once per holder at creation, not on every bind.
        view.showArticleList();
        return new ArticleModuleHolder(view);
    }

    @Override
    public void bindData(Object data) {
        // Any item that is not a HomeModule makes this cast throw ClassCastException.
        HomeModule module = (HomeModule) data;
        bindModule(module);
    }

    private ArticleModuleHolder(View itemView) {
        super(itemView);
        articleView = (ArticleModuleView) itemView;
    }

    public void bindModule(HomeModule module) {
        EntityModule entityModule = module.getEntityModule();
        // With no entity module the view is not cleared, so a recycled holder keeps showing the
        // previous module's articles.
        if (entityModule != null) {
            articleView.bindModule(entityModule);
        }
    }

}
