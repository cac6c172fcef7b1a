/*
 * Click listener that remembers a TopicCollectionItemView and the Topic it was bound to, and on
 * each click calls the cell's openTopic with that topic; the cell attaches a new one every time
 * setTopicInfo runs, so the captured topic follows the latest data.
 */
package com.belvono.starcity.ui.common.feed.topic;

import android.view.View;

import com.belvono.starcity.model.Topic;

final class TopicItemClickListener implements View.OnClickListener {

  private final TopicCollectionItemView itemView;
  private final Topic topic;

  private TopicItemClickListener(TopicCollectionItemView itemView,
                                 Topic topic) {
    this.itemView = itemView;
    this.topic = topic;
  }

  public static View.OnClickListener create(TopicCollectionItemView itemView, Topic topic){
    return wrap(itemView, topic);
  }

  @Override public void onClick(View view) {
    itemView.openTopic(topic, view);
  }

  private static View.OnClickListener wrap(TopicCollectionItemView itemView, Topic topic){
    return new TopicItemClickListener(itemView, topic);
  }
}
