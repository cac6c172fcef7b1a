/*
 * Renders a transit moment card. refresh inflates the layout, binds the fields and sizes the
 * thumbnail from the screen width. bind then fills the thumbnail, location, transit line, info bar
 * and action bar from an Entity. The view is its own click listener for the thumbnail: it
 * serialises the moment's image list with Gson to open a large preview. refresh must come before
 * bind, and both read the inherited position to choose the detail or normal action bar.
 */
package com.belvono.starcity.ui.common.feed.moment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.belvono.starcity.R;
import com.belvono.starcity.model.Entity;
import com.belvono.starcity.model.Image;
import com.belvono.starcity.model.Moment;
import com.belvono.starcity.model.MomentLocation;
import com.belvono.starcity.model.transit.Aspect;
import com.belvono.starcity.model.transit.TransitAspect;
import com.belvono.starcity.util.AstrologyConstants;
import com.belvono.starcity.util.router.ActivityRouter;

import im.actor.sdk.util.Screen;

public class TransitMomentView extends BaseItemView implements View.OnClickListener {
  @BindView(R.id.moment_info_bar) MomentInfoBarView momentInfoBar;
  @BindView(R.id.card_thumb) SimpleDraweeView cardThumb;
  @BindView(R.id.moment_transit) TextView momentTransit;
  @BindView(R.id.moment_location) TextView momentLocation;
  @BindView(R.id.moment_action_bar) MomentActionBarView momentActionBar;

  /**
   * Kept for onClick, which reads the images of the most recently bound moment.
   */
  private Moment moment;

  public TransitMomentView(Context context) {
    super(context);
  }

  @Override
  public void refresh() {
    setContentView(R.layout.view_moment_layout_transit);
    ButterKnife.bind(this);

    momentInfoBar.inflateInfoBar();

    if (position == 2) {
      momentActionBar.inflateDetailActionBar();
    } else {
      momentActionBar.inflateActionBar();
    }

    setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    // image layout parameters
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // Thumbnail width is the screen width minus 77dp, and its height is that width times a float
    // dimen. For example, a 1080px screen at density 3 gives 77dp = 231px and a width of 849; a
    // proportion of 0.5 gives 424.5, truncated to a height of 424.
    int im_width = Screen.getWidth() - Screen.dp(77);
    TypedValue typedValue = new TypedValue();
    // resolveRefs true follows resource references, so the value can be read as a raw float with
    // getFloat.
    getResources().getValue(R.dimen.publish_card_height_proportion, typedValue, true);
    float proportion = typedValue.getFloat();
    int im_height = (int)(im_width * proportion);

    layoutParams.width = im_width;
    layoutParams.height = im_height;
    cardThumb.setLayoutParams(layoutParams);
  }

  @Override
  public void bind(Entity entity) {
    if (entity == null || !entity.isMoment()) {
      return;
    }

    moment = entity.Moment;

    // image view
    if (moment.isTransitMoment()) {
      // Only the first image becomes the card thumbnail; a null or empty list hides it.
      Image image = moment.Imgs != null && moment.Imgs.size() > 0 ? moment.Imgs.get(0) : null;
      if (image != null) {
        // The listener is attached only when a thumbnail is shown, and onClick checks the image
        // list again before acting.
        cardThumb.setOnClickListener(this);
        cardThumb.setImageURI(Uri.parse(image.URL));
        cardThumb.setVisibility(View.VISIBLE);
      } else {
        cardThumb.setVisibility(View.GONE);
      }
    } else {
      cardThumb.setVisibility(View.GONE);
    }

    // location
    MomentLocation location = moment.Location;
    if (location != null) {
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
      StringBuilder builder = new StringBuilder();
      // Same text as the plain moment view: fixed prefix, optional description, then joiner, the
      // two planet symbols and the aspect name.
      builder.append("\u6b63\u5728\u7ecf\u5386");

      String desc = aspect.getShortDesc();
      if (!TextUtils.isEmpty(desc)) {
        builder.append(desc);
      }

      Aspect a = aspect.getAspect();
      if (a != null) {
        int aspectNameId = AstrologyConstants.getAspectName(a.getID());
        String planet_px = AstrologyConstants.getPlanetShortSymbol(a.getPX());
        String planet_py = AstrologyConstants.getPlanetShortSymbol(a.getPY());
        String aspectName = getResources().getString(aspectNameId);
        builder.append("\u7684 ").append(planet_px).append(planet_py).append(aspectName);
      }

      momentTransit.setText(builder.toString());
      momentTransit.setVisibility(View.VISIBLE);
      momentTransit.setOnClickListener(TransitMomentClickListener.create(this, aspect));
    } else {
      momentTransit.setVisibility(View.GONE);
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

  final void openAspect(TransitAspect aspect, View view) {
    Intent intent = ActivityRouter.getTransitDetailIntent(getContext(), aspect);
    getContext().startActivity(intent);
  }

  @Override
  public void onClick(View v) {
    Context context = v.getContext();
    if (moment != null && moment.Imgs != null && moment.Imgs.size() > 0) {
      Gson gson = new Gson();
      String imgList = gson.toJson(moment.Imgs);
      Intent intent = ActivityRouter.getLargeImagePreviewIntent(context, imgList);
      context.startActivity(intent);
    }
  }
}
