/*
 * Renders a vote moment: its text, the article title, up to three member avatars with a
 * participant count, then the info and action bars. refresh inflates and binds the layout and must
 * come first. bind fills the views and gives voteArticle a listener built from this view.
 * onArticleClick opens the vote template for the bound moment's ArticleId.
 */
package com.belvono.starcity.ui.common.feed.moment;

import android.content.Context;
import android.content.Intent;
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
import com.belvono.starcity.model.Moment;
import com.belvono.starcity.model.User;
import com.belvono.starcity.util.router.ActivityRouter;

import java.util.List;
import java.util.Locale;

public class VoteMomentView extends BaseItemView {
  @BindView(R.id.moment_info_bar) MomentInfoBarView momentInfoBar;
  @BindView(R.id.moment_content) TextView momentContent;
  @BindView(R.id.vote_title) TextView voteTitle;
  @BindView(R.id.vote_article) FrameLayout voteArticle;
  @BindView(R.id.vote_num) TextView voteNum;
  @BindView(R.id.vote_member) LinearLayout voteMember;
  @BindView(R.id.moment_action_bar) MomentActionBarView momentActionBar;

  private Moment moment;

  public VoteMomentView(Context context) {
    super(context);
  }

  @Override
  public void refresh() {
    setContentView(R.layout.view_moment_layout_vote);
    ButterKnife.bind(this);

    momentInfoBar.inflateInfoBar();

    if (position == 2) {
      momentActionBar.inflateDetailActionBar();
    } else {
      momentActionBar.inflateActionBar();
    }

    setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
  }

  @Override
  public void bind(Entity entity) {
    if (entity == null || !entity.isMoment()) {
      return;
    }

    moment = entity.Moment;

    // content text
    if (!TextUtils.isEmpty(moment.Content)) {
      momentContent.setText(moment.Content);
    } else {
      // Empty content clears the text but keeps the view visible, unlike the plain moment view.
      momentContent.setText("");
    }

    // article title
    if (!TextUtils.isEmpty(moment.ArticleTitle)) {
      voteTitle.setText(moment.ArticleTitle);
    } else {
      voteTitle.setText("");
    }
    voteArticle.setOnClickListener(VoteMomentClickListener.create(this));

    // people num & member
    if (moment.RecentMember != null && moment.RecentMember.getUsers() != null && moment.RecentMember.getUsers().size() > 0) {
      voteMember.setVisibility(View.VISIBLE);
      List<User> members = moment.RecentMember.getUsers();
      // Caps the avatars at three. For example, 5 members shows the first 3, and 2 members shows 2
      // and hides the third slot.
      int size = members.size() > 3 ? 3 : members.size();

      // Walks the first three children of voteMember. Only SimpleDraweeView children among them
      // are filled or hidden; any other child is left as it is.
      for (int i = 0; i < 3; i++) {
        View child = voteMember.getChildAt(i);
        if (child instanceof SimpleDraweeView) {
          if (i < size) {
            Uri uri = Uri.parse(members.get(i).AvatarURL);
            ((SimpleDraweeView) child).setImageURI(uri);
            child.setVisibility(View.VISIBLE);
          } else {
            child.setVisibility(View.GONE);
          }
        }
      }

      // The count comes from getNum, not from the list size, and is inserted with %s ahead of a
      // fixed suffix.
      voteNum.setText(String.format(Locale.CHINA,"%s\u5c45\u6c11\u53c2\u4e0e\u4e86\u8868\u6001", moment.RecentMember.getNum()));
    } else {
      // voteNum is not updated in this branch.
      voteMember.setVisibility(View.GONE);
    }

    // update info bar
    momentInfoBar.bindMoment(moment);

    // action bar
    if (position == 2) {
      momentActionBar.bindDetailMoment(moment);
    } else {
      momentActionBar.bindMoment(moment);
    }
  }

  /**
   * Reads ArticleId from the last bound moment, so bind must have run before a click arrives.
   */
  void onArticleClick(View v) {
    Context context = getContext();
    Intent intent = ActivityRouter.getVoteTemplateIntent(context, moment.ArticleId);
    context.startActivity(intent);
  }
}
