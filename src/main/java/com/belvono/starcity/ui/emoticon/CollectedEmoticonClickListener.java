/*
 * Turns a RecyclerView item click into a call on the collected-emoticon activity, passing along
 * the tapped view and its adapter position. The constructor is private, so instances come only
 * from create.
 */
package com.belvono.starcity.ui.emoticon;

import android.view.View;

import com.belvono.starcity.ui.view.RecyclerItemClickListener;


/* package */ final class CollectedEmoticonClickListener implements RecyclerItemClickListener.ItemClickListener {
  private final CollectedEmoticonActivity activity;

  private CollectedEmoticonClickListener(CollectedEmoticonActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(View view, int i) {
    // The position is forwarded as received. The activity is responsible for mapping it to an
    // entry.
    activity.onEmoticonItemClick(view, i);
  }

  public static RecyclerItemClickListener.ItemClickListener create(CollectedEmoticonActivity activity) {
    return new CollectedEmoticonClickListener(activity);
  }
}
