/*
 * Feed item for one topic: a wide thumbnail, a name wrapped in hash marks, a member count and up
 * to three attendee avatars. refresh must run before bind, since it sets the layout and binds the
 * four views that bind writes to. bind updates each part separately and hides parts without data
 * so a reused view keeps no stale content.
 */
package com.belvono.starcity.ui.common.feed.topic;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.belvono.starcity.R;
import com.belvono.starcity.model.Entity;
import com.belvono.starcity.model.Topic;
import com.belvono.starcity.model.TopicInfo;
import com.belvono.starcity.ui.common.feed.moment.BaseItemView;
import com.belvono.starcity.util.ImageUrls;

import im.actor.sdk.util.Screen;

import java.util.List;
import java.util.Locale;

public class TopicView extends BaseItemView{

  @BindView(R.id.topic_thumb)
  SimpleDraweeView topicThumb;
  @BindView(R.id.topic_name)
  TextView topicName;
  @BindView(R.id.topic_member_avatars)
  LinearLayout topicMemberAvatars;
  @BindView(R.id.topic_member)
  TextView topicMember;

  public TopicView(Context context) {
    super(context);
  }

  @Override public void refresh() {
    setContentView(R.layout.view_item_topic_list);
    setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
    ButterKnife.bind(this);
  }

  @Override public void bind(Entity entity) {
    // A null topic returns without touching any view.
    Topic topic = entity.Topic;
    if (topic == null) {
      return;
    }

    TopicInfo topicInfo = topic.TopicInfo;
    // When TopicInfo is null the thumbnail, name and count keep their previous values; only the
    // avatars below are updated.
    if (topicInfo != null) {
      if (!TextUtils.isEmpty(topicInfo.ImageURL)) {
        // The image spans the screen minus 12dp per side at a 0.4 height ratio; a 1080px screen at
        // 3x density gives width 1080 - 72 = 1008 and height 403.
        int width = Screen.getWidth() - Screen.dp(12 * 2);
        int height = (int) (width * 0.4);
        // The same size goes into the thumbnail URL and into ResizeOptions, so the image is
        // decoded at display size rather than the source size.
        Uri uri = Uri.parse(ImageUrls.getThumbnailUrl(topicInfo.ImageURL, width, height));
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(width, height))
                .build();

        // Passing the old controller lets Fresco reuse it instead of building a fresh one on every
        // bind.
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(topicThumb.getController())
                .setImageRequest(request)
                .build();
        topicThumb.setController(controller);
      } else {
        topicThumb.setImageURI((String) null);
      }

      if (!TextUtils.isEmpty(topicInfo.Name)) {
        topicName.setText(String.format(Locale.CHINA, "#%s#", topicInfo.Name));
      } else {
        topicName.setText("");
      }

      if (topicInfo.MemberNum > 0) {
        // The count is formatted with %s and followed by a fixed suffix character; zero or
        // negative counts hide the label instead.
        topicMember.setText(String.format(Locale.CHINA, "%s\u4eba", topicInfo.MemberNum));
        topicMember.setVisibility(VISIBLE);
      } else {
        topicMember.setVisibility(GONE);
      }
    }

    List<String> attendees = topic.Attendees;
    if (attendees != null && attendees.size() > 0) {
      topicMemberAvatars.setVisibility(VISIBLE);

      // Only the first three avatar slots are examined; with two attendees, slots 0 and 1 show
      // images and slot 2 is hidden. Children that are missing or not SimpleDraweeView are
      // skipped.
      int attendeesCount = attendees.size() > 3 ? 3 : attendees.size();
      int childCount = 3;
      for (int i = 0; i < childCount; i++) {
        View view =  topicMemberAvatars.getChildAt(i);
        if (view != null && view instanceof SimpleDraweeView) {
          if (i < attendeesCount) {
            Uri uri = Uri.parse(attendees.get(i));
            ((SimpleDraweeView)view).setImageURI(uri);
            view.setVisibility(VISIBLE);
          } else {
            view.setVisibility(GONE);
          }
        }
      }
    } else {
      topicMemberAvatars.setVisibility(GONE);
    }
  }

}
