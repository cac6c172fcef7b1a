/*
 * Butterknife binding for LiveSynastryWebActivity. On top of the base bindings, it finds the
 * random synastry button and routes its debounced clicks to onSynastryClick. unbind clears that
 * listener and then calls the base unbind; it may run only once.
 */
package com.belvono.starcity.ui.web.template;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class LiveSynastryWebActivity_ViewBinding extends TemplateWebActivity_ViewBinding {
  private LiveSynastryWebActivity target;

  private View randomSynastryView;

  @UiThread
  public LiveSynastryWebActivity_ViewBinding(LiveSynastryWebActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveSynastryWebActivity_ViewBinding(final LiveSynastryWebActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_random_synastry, "method 'onSynastryClick'");
    randomSynastryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSynastryClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is already null.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    randomSynastryView.setOnClickListener(null);
    randomSynastryView = null;

    super.unbind();
  }
}
