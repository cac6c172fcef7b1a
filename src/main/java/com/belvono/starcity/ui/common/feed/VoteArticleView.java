/*
 * Shows a vote entity in the feed: its description, its title, up to three recent participants'
 * avatars with a participant count, and an info bar. refresh must run first, because it inflates
 * the layout and binds the fields that bind then fills. bind skips null or non-vote entities and
 * leaves any earlier content as it was.
 */
package com.belvono.starcity.ui.common.feed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;
import com.belvono.starcity.model.Entity;
import com.belvono.starcity.model.RecentMember;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.Vote;
import com.belvono.starcity.ui.common.feed.moment.BaseItemView;
import com.belvono.starcity.ui.common.feed.moment.MomentInfoBarView;

import java.util.List;
import java.util.Locale;

public class VoteArticleView extends BaseItemView {
    private Vote vote;

    @BindView(R.id.article_info_bar)
    MomentInfoBarView articleInfoBar;

    @BindView(R.id.article_content)
    TextView articleContent;

    @BindView(R.id.vote_title)
    TextView voteTitle;

    @BindView(R.id.vote_article)
    FrameLayout voteArticle;

    @BindView(R.id.vote_num)
    TextView voteNum;

    @BindView(R.id.vote_member)
    LinearLayout voteMember;

    public VoteArticleView(Context context) {
        super(context);
    }

    @Override
    public void refresh() {
        setContentView(R.layout.view_article_layout_vote);
        ButterKnife.bind(this);

        articleInfoBar.inflateInfoBar();
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void bind(Entity entity) {
        if (entity == null || !entity.isVote()) {
            return;
        }
        vote = entity.Vote;

        if (!TextUtils.isEmpty(vote.getDescription())) {
            articleContent.setText(vote.getDescription());
        } else {
            // Empty text is set explicitly so that text from an earlier bind does not remain when
            // this view is bound again.
            articleContent.setText("");
        }

        if (!TextUtils.isEmpty(vote.getTitle())) {
            voteTitle.setText(vote.getTitle());
        } else {
            voteTitle.setText("");
        }

        RecentMember recentMember = vote.getRecentMember();
        // The member row is hidden when there is no user list or the list is empty.
        if (recentMember == null || recentMember.getUsers() == null || recentMember.getUsers().size() <= 0) {
            voteMember.setVisibility(GONE);
        } else {
            voteMember.setVisibility(VISIBLE);
            List<User> users = recentMember.getUsers();
            // Capped at three because the loop visits only the first three children of voteMember;
            // for example, five users show avatars 0 to 2, while two users show 0 and 1 and hide
            // child 2.
            int userNum = users.size() > 3 ? 3 : users.size();
            for (int i = 0; i < 3; i++) {
                View view = voteMember.getChildAt(i);
                // Children that are not SimpleDraweeView are skipped, so the avatars must sit
                // among the row's first three children to be shown.
                if (view instanceof SimpleDraweeView) {
                    if (i < userNum) {
                        Uri imageUri = Uri.parse(users.get(i).AvatarURL);
                        ((SimpleDraweeView) view).setImageURI(imageUri);
                        view.setVisibility(VISIBLE);
                    } else {
                        view.setVisibility(GONE);
                    }
                }
            }
            // The count comes from recentMember.getNum(), not from the list size, so it can be
            // larger than the three avatars shown.
            voteNum.setText(String.format(Locale.CHINA, "%s居民参与了表态", recentMember.getNum()));
        }
        articleInfoBar.bindVote(vote);

    }
}
