/*
 * Connects BannerListMiniModuleHolder's count view and click handler to an inflated item. The
 * constructor looks up the required count view. It gives the left and right banners each a
 * debouncing listener that calls the holder's single onClick, which tells the two apart by view
 * id. unbind clears the field and both listeners, and may run only once.
 */
package com.belvono.starcity.ui.tab.home.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class BannerListMiniModuleHolder_ViewBinding implements Unbinder {
  private BannerListMiniModuleHolder target;

  private View leftBanner;

  private View rightBanner;

  @UiThread
  public BannerListMiniModuleHolder_ViewBinding(final BannerListMiniModuleHolder target,
      View source) {
    this.target = target;

    View view;
    target.friendCountText = Utils.findRequiredViewAsType(source, R.id.synastry_friend_count, "field 'friendCountText'", TextView.class);
    // Both banners share one handler, and the clicked banner itself is passed on, so onClick can
    // switch on its id.
    view = Utils.findRequiredView(source, R.id.left_banner, "method 'onClick'");
    leftBanner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_banner, "method 'onClick'");
    rightBanner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerListMiniModuleHolder target = this.target;
    // The first call clears target, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.friendCountText = null;

    // Removing the listeners drops each banner's reference to the holder through its anonymous
    // listener.
    leftBanner.setOnClickListener(null);
    leftBanner = null;
    rightBanner.setOnClickListener(null);
    rightBanner = null;
  }
}
