/*
 * Assigns the seven @BindView fields of VoteMomentView from its layout, and clears them on unbind.
 * Every lookup is required: a missing id or a wrong class stops binding with an error that names
 * the field. unbind may run once; a second call throws IllegalStateException because target is
 * already null.
 */
package com.belvono.starcity.ui.common.feed.moment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class VoteMomentView_ViewBinding implements Unbinder {
  private VoteMomentView target;

  @UiThread
  public VoteMomentView_ViewBinding(VoteMomentView target) {
    this(target, target);
  }

  @UiThread
  public VoteMomentView_ViewBinding(VoteMomentView target, View source) {
    this.target = target;

    target.momentInfoBar = Utils.findRequiredViewAsType(source, R.id.moment_info_bar, "field 'momentInfoBar'", MomentInfoBarView.class);
    target.momentContent = Utils.findRequiredViewAsType(source, R.id.moment_content, "field 'momentContent'", TextView.class);
    target.voteTitle = Utils.findRequiredViewAsType(source, R.id.vote_title, "field 'voteTitle'", TextView.class);
    // voteArticle is looked up as a FrameLayout and voteMember as a LinearLayout, matching the
    // field types that bind uses for the click target and the avatar row.
    target.voteArticle = Utils.findRequiredViewAsType(source, R.id.vote_article, "field 'voteArticle'", FrameLayout.class);
    target.voteNum = Utils.findRequiredViewAsType(source, R.id.vote_num, "field 'voteNum'", TextView.class);
    target.voteMember = Utils.findRequiredViewAsType(source, R.id.vote_member, "field 'voteMember'", LinearLayout.class);
    target.momentActionBar = Utils.findRequiredViewAsType(source, R.id.moment_action_bar, "field 'momentActionBar'", MomentActionBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteMomentView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views, so the item view keeps no references to the old
    // layout.
    target.momentInfoBar = null;
    target.momentContent = null;
    target.voteTitle = null;
    target.voteArticle = null;
    target.voteNum = null;
    target.voteMember = null;
    target.momentActionBar = null;
  }
}
