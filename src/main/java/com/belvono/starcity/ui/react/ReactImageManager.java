/*
 * React Native view manager that exposes a Fresco SimpleDraweeView to JS under the name
 * SimpleImageView. Its single params prop is a map carrying an image URL, a corner radius and a
 * placeholder key. On each update, setParams applies the placeholder, then the image URI, then the
 * rounding.
 */
package com.belvono.starcity.ui.react;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.belvono.starcity.R;

public class ReactImageManager extends SimpleViewManager<SimpleDraweeView> {

  /**
   * Name JS uses to find this native view; it must match the name on the JS side.
   */
  public static final String REACT_CLASS = "SimpleImageView";

  private static final String PARAM_SRC = "src";
  private static final String PARAM_RADIUS = "radius";
  private static final String PARAM_PLACEHOLDER = "placeholderName";

  private static final String PLACEHOLDER_AVATAR = "avatar";
  private static final String PLACEHOLDER_BANNER = "banner";

  @Override
  public String getName() {
    return REACT_CLASS;
  }

  @Override
  protected SimpleDraweeView createViewInstance(ThemedReactContext reactContext) {
    return new SimpleDraweeView(reactContext);
  }

  @ReactProp(name = "params")
  public void setParams(SimpleDraweeView simpleDraweeView, ReadableMap params) {
    if (params == null) {
      return;
    }

    GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
    String placeName = params.getString(PARAM_PLACEHOLDER);
    if (!TextUtils.isEmpty(placeName) && hierarchy != null) {
      if (PLACEHOLDER_AVATAR.equals(placeName)) {
        hierarchy.setPlaceholderImage(
            R.drawable.icon_react_avatar_ph,
            ScalingUtils.ScaleType.CENTER_CROP);
      } else if (PLACEHOLDER_BANNER.equals(placeName)) {
        hierarchy.setPlaceholderImage(
            R.drawable.icon_react_banner_ph,
            ScalingUtils.ScaleType.CENTER_CROP);
      } else {
        // An unknown placeholder name clears any earlier placeholder, while an empty name leaves
        // the current one untouched.
        hierarchy.setPlaceholderImage(null);
      }
    }


    String src = params.getString(PARAM_SRC);
    if (!TextUtils.isEmpty(src)) {
      simpleDraweeView.setImageURI(Uri.parse(src));
    } else {
      // An empty src clears the image, so the view stops showing the previous picture.
      simpleDraweeView.setImageURI((Uri) null);
    }

    int radius = params.getInt(PARAM_RADIUS);
    // A radius of 0 or below leaves any earlier rounding in place rather than resetting it; e.g.
    // radius 8 followed by 0 stays at 8.
    if (radius > 0 && hierarchy != null) {
      hierarchy.setRoundingParams(RoundingParams.fromCornersRadius(radius));
    }

  }
}
