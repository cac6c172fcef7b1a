/*
 * Connects MyShareStarCityActivity's view fields to the views in its window by id and routes
 * clicks on the new-chat and done buttons to the activity's onClick. Both buttons are kept in
 * fields so unbind can detach their listeners. unbind nulls every bound field and may run only
 * once.
 */
package com.belvono.starcity.ui.share.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class MyShareStarCityActivity_ViewBinding implements Unbinder {
  private MyShareStarCityActivity target;

  /**
   * Held only so unbind can clear this button's click listener.
   */
  private View view2131755499;

  private View view2131755309;

  @UiThread
  public MyShareStarCityActivity_ViewBinding(MyShareStarCityActivity target) {
    // Without an explicit root, lookups search the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyShareStarCityActivity_ViewBinding(final MyShareStarCityActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups: each id must exist in the layout and match the stated type, and the quoted
    // field name identifies the lookup in any resulting error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mFocusLayout = Utils.findRequiredViewAsType(source, R.id.et_focus_layout, "field 'mFocusLayout'", FrameLayout.class);
    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mSearchEditText'", EditText.class);
    target.mSelectPeerLayout = Utils.findRequiredViewAsType(source, R.id.select_peer_layout, "field 'mSelectPeerLayout'", LinearLayout.class);
    target.mEditBottomLine = Utils.findRequiredView(source, R.id.line_edit, "field 'mEditBottomLine'");
    view = Utils.findRequiredView(source, R.id.btn_new_chat, "field 'mNewChatButton' and method 'onClick'");
    target.mNewChatButton = Utils.castView(view, R.id.btn_new_chat, "field 'mNewChatButton'", TextView.class);
    view2131755499 = view;
    // Both buttons share the activity's onClick, which switches on the view id. The debouncing
    // listener drops a repeated tap that arrives too soon after the last one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'mDoneButton' and method 'onClick'");
    target.mDoneButton = Utils.castView(view, R.id.btn_done, "field 'mDoneButton'", TextView.class);
    view2131755309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyShareStarCityActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mFocusLayout = null;
    target.mSearchEditText = null;
    target.mSelectPeerLayout = null;
    target.mEditBottomLine = null;
    target.mNewChatButton = null;
    target.mDoneButton = null;

    // Removing the listeners stops the button views from keeping the activity reachable after
    // unbinding.
    view2131755499.setOnClickListener(null);
    view2131755499 = null;
    view2131755309.setOnClickListener(null);
    view2131755309 = null;
  }
}
