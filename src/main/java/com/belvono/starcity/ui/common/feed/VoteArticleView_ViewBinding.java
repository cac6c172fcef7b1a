/*
 * Looks up the six views that VoteArticleView declares with @BindView, assigns them to its fields,
 * and clears them again on unbind. ButterKnife.bind(this) in VoteArticleView.refresh builds this
 * binding with the view as both target and source. The lookups therefore run against the layout
 * that refresh has just set.
 */
package com.belvono.starcity.ui.common.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.starcity.R;
import com.belvono.starcity.ui.common.feed.moment.MomentInfoBarView;

public class VoteArticleView_ViewBinding implements Unbinder {
    private VoteArticleView target;

    @UiThread
    public VoteArticleView_ViewBinding(VoteArticleView target) {
        this(target, target);
    }

    @UiThread
    public VoteArticleView_ViewBinding(VoteArticleView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or its view has another type, so
        // view_article_layout_vote must contain all six ids with these types.
        target.articleInfoBar = Utils.findRequiredViewAsType(source, R.id.article_info_bar, "field 'articleInfoBar'", MomentInfoBarView.class);
        target.articleContent = Utils.findRequiredViewAsType(source, R.id.article_content, "field 'articleContent'", TextView.class);
        target.voteTitle = Utils.findRequiredViewAsType(source, R.id.vote_title, "field 'voteTitle'", TextView.class);
        target.voteArticle = Utils.findRequiredViewAsType(source, R.id.vote_article, "field 'voteArticle'", FrameLayout.class);
        target.voteNum = Utils.findRequiredViewAsType(source, R.id.vote_num, "field 'voteNum'", TextView.class);
        target.voteMember = Utils.findRequiredViewAsType(source, R.id.vote_member, "field 'voteMember'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VoteArticleView target = this.target;
        // A second unbind throws instead of doing nothing, because the first call sets target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.articleInfoBar = null;
        target.articleContent = null;
        target.voteTitle = null;
        target.voteArticle = null;
        target.voteNum = null;
        target.voteMember = null;
    }
}
