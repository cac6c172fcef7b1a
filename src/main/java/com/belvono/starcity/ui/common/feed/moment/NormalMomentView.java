/*
 * Renders a plain feed moment. refresh inflates the layout and binds the view fields; bind then
 * fills the content text, topic tag, images, location and transit line from an Entity, and passes
 * the moment to the info and action bars. refresh must run before bind, because bind writes to
 * views that exist only after ButterKnife.bind. The inherited position field picks the detail or
 * normal action bar in both methods, so it must not change between the two calls. openAspect
 * starts the transit detail screen for an aspect.
 */
package com.belvono.starcity.ui.common.feed.moment;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvono.starcity.R;
import com.belvono.starcity.model.Entity;
import com.belvono.starcity.model.Moment;
import com.belvono.starcity.model.MomentLocation;
import com.belvono.starcity.model.transit.Aspect;
import com.belvono.starcity.model.transit.TransitAspect;
import com.belvono.starcity.ui.common.span.DebouncedLinkMovementMethod;
import com.belvono.starcity.ui.tab.wave.view.MomentPicsViewGroup;
import com.belvono.starcity.util.AstrologyConstants;
import com.belvono.starcity.util.router.ActivityRouter;

import java.util.Locale;

public class NormalMomentView extends BaseItemView {
  @BindView(R.id.moment_info_bar) MomentInfoBarView momentInfoBar;
  @BindView(R.id.moment_content) TextView momentContent;
  @BindView(R.id.moment_transit) TextView momentTransit;
  @BindView(R.id.moment_pics) MomentPicsViewGroup momentPicsViewGroup;
  @BindView(R.id.moment_location) TextView momentLocation;
  @BindView(R.id.moment_action_bar) MomentActionBarView momentActionBar;

  /**
   * Last moment passed to bind. The topic spans read TopicId from this field when tapped, so they
   * use whichever moment is bound at click time.
   */
  private Moment moment;

  public NormalMomentView(Context context) {
    super(context);
  }

  @Override
  public void refresh() {
    // Each refresh replaces the content view and rebinds, so the @BindView fields point at the
    // newly inflated layout.
    setContentView(R.layout.view_moment_layout_normal);
    ButterKnife.bind(this);

    momentInfoBar.inflateInfoBar();

    // With position 2 the detail action bar is inflated; bind makes the same check to choose
    // bindDetailMoment.
    if (position == 2) {
      momentActionBar.inflateDetailActionBar();
    } else {
      momentActionBar.inflateActionBar();
    }

    setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
  }

  @Override
  public void bind(Entity entity) {
    // Null or non-moment entities are ignored, and the views keep whatever they showed before.
    if (entity == null || !entity.isMoment()) {
      return;
    }

    moment = entity.Moment;
    // content text
    if (!TextUtils.isEmpty(moment.Content)) {
      // Four cases with content: content only, content with links, topic plus content, and topic
      // plus content with links. A topic with no content is handled in the outer else branch.
      if (TextUtils.isEmpty(moment.TopicName)) {
        // no topic name
        if (moment.hasLink()) {
          // getReplacementText supplies a builder whose links become tappable through
          // setLinksClickable and the debounced movement method.
          SpannableStringBuilder spannable = moment.getReplacementText(getContext());
          momentContent.setText(spannable);
          momentContent.setLinksClickable(true);
          momentContent.setMovementMethod(DebouncedLinkMovementMethod.getInstance());
          momentContent.invalidate();
        } else {
          momentContent.setText(moment.Content);
        }
      } else {
        // Wraps the topic in hash marks, e.g. TopicName "abc" gives "#abc#"; the length of that
        // string sets the span range below.
        String topic = String.format(Locale.CHINA, "#%s#", moment.TopicName);
        ClickableSpan clickableSpan = new ClickableSpan() {
          @Override
          public void onClick(View widget) {
            Intent intent = ActivityRouter.getTopicDetailIntent(getContext(), moment.TopicId);
            getContext().startActivity(intent);
          }

          @Override
          public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.moment_topic_name));
            ds.setUnderlineText(false);
            ds.clearShadowLayer();
          }
        };
        if (moment.hasLink()) {
          SpannableStringBuilder spannable = moment.getReplacementText(getContext());
          // Prepends the topic to the link text so that offsets 0 to topic.length() cover exactly
          // the tag. For example, "#abc#" fills indices 0 to 4, and the span end of 5 is
          // exclusive.
          spannable.insert(0, topic, 0, topic.length());
          spannable.setSpan(clickableSpan, 0, topic.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

          momentContent.setText(spannable);
          momentContent.setLinksClickable(true);
          momentContent.setMovementMethod(DebouncedLinkMovementMethod.getInstance());
          momentContent.invalidate();
        } else {
          // Without links, topic and content are joined into one SpannableString.
          // LinkMovementMethod is still needed for the ClickableSpan to receive taps.
          Spannable spannable = new SpannableString(topic + moment.Content);
          spannable.setSpan(clickableSpan, 0, topic.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          momentContent.setText(spannable);
          momentContent.setMovementMethod(LinkMovementMethod.getInstance());
        }
      }
      momentContent.setVisibility(View.VISIBLE);
    } else {
      if (TextUtils.isEmpty(moment.TopicName)) {
        // Clears text left from an earlier bind before hiding the view, since bind can run again
        // on the same view.
        momentContent.setText("");
        momentContent.setVisibility(View.GONE);
      } else {
        // A topic with no content shows only the tappable tag.
        String topic = String.format(Locale.CHINA, "#%s#", moment.TopicName);
        SpannableString spannable = new SpannableString(topic);
        ClickableSpan clickableSpan = new ClickableSpan() {
          @Override
          public void onClick(View view) {
            Intent intent = ActivityRouter.getTopicDetailIntent(getContext(), moment.TopicId);
            getContext().startActivity(intent);
          }

          @Override
          public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.moment_topic_name));
            ds.setUnderlineText(false);
            ds.clearShadowLayer();
          }
        };
        spannable.setSpan(clickableSpan, 0, topic.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        momentContent.setText(spannable);
        momentContent.setMovementMethod(LinkMovementMethod.getInstance());

        momentContent.setVisibility(View.VISIBLE);
      }
    }

    // moment images
    if (moment.hasImages()) {
      momentPicsViewGroup.setMomentPicsData(moment.Imgs);
      momentPicsViewGroup.setVisibility(View.VISIBLE);
    } else {
      momentPicsViewGroup.setVisibility(View.GONE);
    }

    // location
    MomentLocation location = moment.Location;
    // With no location object, the location view is hidden.
    if (location != null) {
      // A location whose string is empty hides the view, just as a null location does.
      String locationText = location.getLocationStr();
      if (!TextUtils.isEmpty(locationText)) {
        momentLocation.setText(locationText);
        momentLocation.setVisibility(View.VISIBLE);
      } else {
        momentLocation.setVisibility(View.GONE);
      }
    } else {
      momentLocation.setVisibility(View.GONE);
    }

    // transit aspect
    TransitAspect aspect = moment.TransitAspect;
    if (aspect != null) {
      // The transit line is a fixed prefix, then the optional short description, then, when an
      // Aspect exists, a fixed joiner followed by the two planet symbols and the aspect name.
      StringBuilder builder = new StringBuilder();
      builder.append("\u6b63\u5728\u7ecf\u5386");

      String desc = aspect.getShortDesc();
      if (!TextUtils.isEmpty(desc)) {
        builder.append(desc);
      }

      Aspect a = aspect.getAspect();
      if (a != null) {
        // getAspectName returns a string resource id, which is turned into text a few lines below.
        int aspectNameId = AstrologyConstants.getAspectName(a.getID());
        String planet_px = AstrologyConstants.getPlanetShortSymbol(a.getPX());
        String planet_py = AstrologyConstants.getPlanetShortSymbol(a.getPY());
        String aspectName = getResources().getString(aspectNameId);
        builder.append("\u7684 ").append(planet_px).append(planet_py).append(aspectName);
      }

      momentTransit.setText(builder.toString());
      momentTransit.setVisibility(View.VISIBLE);
      // The listener is rebuilt on every bind from this view and the current aspect.
      momentTransit.setOnClickListener(NormalMomentClickListener.create(this, aspect));
    } else {
      // A GONE view receives no taps, so the listener from an earlier bind cannot fire.
      momentTransit.setVisibility(View.GONE);
    }

    // update info bar
    momentInfoBar.bindMoment(moment);
    // action bar
    if (position == 2) {
      // Must match the branch taken in refresh, so the detail binder runs on the detail layout.
      momentActionBar.bindDetailMoment(moment);
    } else {
      momentActionBar.bindMoment(moment);
    }
  }

  /**
   * Builds the transit detail intent for the given aspect and starts it from this view's context.
   */
  final void openAspect(TransitAspect aspect, View view) {
    Intent intent = ActivityRouter.getTransitDetailIntent(getContext(), aspect);
    getContext().startActivity(intent);
  }

}
