/*
 * Feed item that shows up to four topics from a topic-collection entity in a two-column grid and
 * opens the topic list when its cover is tapped. refresh must run first: it sets the content view
 * and binds topicGrid, which bind then fills. Existing grid children are reused as
 * TopicCollectionItemView cells; none are added or removed.
 */
package com.belvono.starcity.ui.common.feed.topic;

import android.content.Context;
import android.support.v7.widget.GridLayout;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.starcity.R;
import com.belvono.starcity.model.Entity;
import com.belvono.starcity.model.Topic;
import com.belvono.starcity.ui.common.feed.moment.BaseItemView;
import com.belvono.starcity.util.router.ActivityRouter;

import im.actor.sdk.util.Screen;

import java.util.List;

public class TopicCollectionView extends BaseItemView {

  @BindView(R.id.topic_grid)
  GridLayout topicGrid;

  public TopicCollectionView(Context context) {
    super(context);
  }

  @Override public void refresh() {
    setContentView(R.layout.view_item_topic_collection);
    ButterKnife.bind(this);
    setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
  }

  @Override public void bind(Entity entity) {
    if (entity == null || !entity.isTopicCollection()) {
      return;
    }

    List<Topic> topics = entity.TopicList;
    // An empty list returns early, leaving the grid as it was.
    if (topics.size() <= 0) {
      return;
    }

    int realCount = topics.size() > 4 ? 4 : topics.size();
    int childCount = topicGrid.getChildCount();
    // Each cell gets half of the screen width left after 36dp; on a 1080px screen at 3x density
    // that is (1080 - 108) / 2 = 486px.
    int itemWidth = (Screen.getWidth() - Screen.dp(36)) / 2;
    for (int i = 0; i < childCount; i++) {
      TopicCollectionItemView itemView = (TopicCollectionItemView) topicGrid.getChildAt(i);
      GridLayout.LayoutParams params = new GridLayout.LayoutParams();

      params.width = itemWidth;
      // Index i maps to column i % 2 and row i / 2, so cell 1 sits in row 0, column 1 and cell 2
      // in row 1, column 0.
      params.columnSpec = GridLayout.spec(i % 2, 1, 1f);
      params.rowSpec = GridLayout.spec(i / 2, 1);
      itemView.setLayoutParams(params);

      if (i < realCount) {
        itemView.setTopicInfo(topics.get(i));
        itemView.setVisibility(VISIBLE);
      } else {
        itemView.setVisibility(GONE);
      }
    }
    topicGrid.setVisibility(VISIBLE);
  }

  @OnClick(R.id.topic_cover)
  public void onClick() {
    getContext().startActivity(ActivityRouter.getTopicListIntent(getContext()));
  }
}
