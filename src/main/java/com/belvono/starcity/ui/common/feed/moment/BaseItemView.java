/*
 * Base for feed rows: a vertical LinearLayout that a subclass fills by inflating a layout into
 * itself, populates through bind, and redraws through refresh. setPosition stores the row index
 * and immediately calls refresh, so a subclass must be able to refresh before its first position
 * is set. bindClickRoute maps the entity's kind to a screen intent and makes the whole row open
 * that screen when tapped.
 */
package com.belvono.starcity.ui.common.feed.moment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.belvono.starcity.model.Entity;
import com.belvono.starcity.util.router.ActivityRouter;

public abstract class BaseItemView extends LinearLayout implements FeedItem {

    protected int position;

    public BaseItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // ViewGroups skip their own drawing by default; clearing that flag lets a subclass's
        // onDraw run.
        setWillNotDraw(false);
    }

    public void setPosition(int position) {
        this.position = position;
        // Refresh runs on every position change, even when the new index equals the old one.
        refresh();
    }

    @Override
    public abstract void refresh();

    @Override
    public abstract void bind(Entity entity);

    public void setContentView(final int layoutRes) {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing true attaches the inflated root inside this row instead of returning a detached
        // view.
        inflater.inflate(layoutRes, this, true);
    }

    public void bindClickRoute(Entity entity) {
        // A null entity also clears any listener left by an earlier bind.
        if (entity == null) {
            setOnClickListener(null);
            return;
        }
        Context context = getContext();
        Intent intent = null;

        // Order matters: a vote article is tested before plain articles so it routes to the vote
        // screen. Banners and kinds not listed leave intent null, which removes the click listener
        // below.
        if (entity.isVote()
                || (entity.isArticle() && entity.Article.isVoteArticle())) {
            intent = ActivityRouter.getVoteTemplateIntent(context, entity.Vote.getId());
        } else if (entity.isArticle()) {
            intent = ActivityRouter.getArticleIntent(context, entity.Article.getId());
        } else if (entity.isTopic()) {
            intent = ActivityRouter.getTopicDetailIntent(context, entity.Topic);
        } else if (entity.isBanner()) {
            // banners open nothing
        } else if (entity.isMoment()) {
            intent = ActivityRouter.getMomentDetailIntent(context, entity.Moment);
        } else if (entity.isFateUser()) {
            intent = ActivityRouter.getUserProfileIntent(context, entity.User);
        }

        if (intent != null) {
            setOnClickListener(IntentClickListener.create(context, intent));
        } else {
            setOnClickListener(null);
        }
    }

    static void startIntent(Context context, Intent intent, View view) {
        context.startActivity(intent);
    }
}
