/*
 * A grid cell showing one topic's thumbnail and a hash-prefixed name that opens the topic's detail
 * screen when tapped. All constructors chain to the three-argument one, which builds the children.
 * setTopicInfo fills the views and attaches a TopicItemClickListener that calls back into
 * openTopic.
 */
package com.belvono.starcity.ui.common.feed.topic;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;
import com.belvono.starcity.model.Topic;
import com.belvono.starcity.util.router.ActivityRouter;

import java.util.Locale;

public class TopicCollectionItemView extends FrameLayout {

  @BindView(R.id.topic_thumb)
  SimpleDraweeView topicThumb;
  @BindView(R.id.topic_name)
  TextView topicName;

  public TopicCollectionItemView(Context context) {
    this(context, null);
  }

  public TopicCollectionItemView(Context context,
                                 AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TopicCollectionItemView(Context context,
                                 AttributeSet attrs,
                                 int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // Inflation must come before binding, because binding looks up topic_thumb and topic_name
    // among the inflated children.
    inflate(context, R.layout.view_item_topic_collection_item, this);
    ButterKnife.bind(this);
  }

  public void setTopicInfo(Topic topic) {
    // With a missing topic or TopicInfo the cell keeps whatever it showed before, including its
    // old click listener.
    if (topic == null || topic.TopicInfo == null) {
      return;
    }

    String imageUrl = topic.TopicInfo.ImageURL;
    if (!TextUtils.isEmpty(imageUrl)) {
      topicThumb.setImageURI(Uri.parse(imageUrl));
    } else {
      // Passing null clears the image so a reused cell does not show the previous thumbnail.
      topicThumb.setImageURI((String) null);
    }

    String topicNameText = topic.TopicInfo.Name;
    // An empty name clears the label so a reused cell doesn't keep an older name.
    if (!TextUtils.isEmpty(topicNameText)) {
      topicName.setText(String.format(Locale.CHINA, "#%s", topicNameText));
    } else {
      topicName.setText(null);
    }

    setOnClickListener(TopicItemClickListener.create(this, topic));
  }

  final void openTopic(Topic topic, View view) {
    getContext().startActivity(ActivityRouter.getTopicDetailIntent(getContext(), topic));
  }

}
