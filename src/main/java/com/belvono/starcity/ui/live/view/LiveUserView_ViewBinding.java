/*
 * Connects LiveUserView's three required child views and resolves its two bound colors from the
 * view's context when binding. Unbind clears only the view fields, and a second call throws.
 */
package com.belvono.starcity.ui.live.view;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class LiveUserView_ViewBinding implements Unbinder {
  private LiveUserView target;

  @UiThread
  public LiveUserView_ViewBinding(LiveUserView view) {
    // The view is its own search root, matching the LiveUserView constructor, which calls bind
    // with the view as both target and source.
    this(view, view);
  }

  @UiThread
  public LiveUserView_ViewBinding(LiveUserView target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has the wrong type, so the layout must
    // contain all three ids.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.user_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.userNumberText = Utils.findRequiredViewAsType(source, R.id.text_user_number, "field 'userNumberText'", TextView.class);
    target.emptyUserText = Utils.findRequiredViewAsType(source, R.id.empty_user_text, "field 'emptyUserText'", TextView.class);

    Context context = source.getContext();
    // Colors are resolved once at bind time, so later theme or configuration changes do not reach
    // these int fields.
    target.messageMaskColor = ContextCompat.getColor(context, R.color.alpha_black_color_20);
    target.bgBlackColor = ContextCompat.getColor(context, R.color.alpha_black_color_40);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveUserView target = this.target;
    // A null target means unbind already ran, so a repeated call fails instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The two color fields are primitive ints, so only the view references are cleared here.
    target.recyclerView = null;
    target.userNumberText = null;
    target.emptyUserText = null;
  }
}
