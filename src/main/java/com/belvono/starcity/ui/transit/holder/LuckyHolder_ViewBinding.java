/*
 * ButterKnife binding for LuckyHolder; ButterKnife.bind finds this class by the holder's class
 * name plus "_ViewBinding". The constructor looks up all nine @BindView ids in the source view and
 * assigns them to the holder's package-visible fields. unbind sets the same fields to null and
 * drops the holder.
 */
package com.belvono.starcity.ui.transit.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;
import com.belvono.starcity.ui.tab.home.view.LuckyColorView;

public class LuckyHolder_ViewBinding implements Unbinder {
  private LuckyHolder target;

  @UiThread
  public LuckyHolder_ViewBinding(LuckyHolder target, View source) {
    this.target = target;

    // content_container is fetched as a plain View, because the holder only measures it. Each
    // findRequired call throws, naming the field, when the id is missing or the view has the wrong
    // type.
    target.mContentLayout = Utils.findRequiredView(source, R.id.content_container, "field 'mContentLayout'");
    target.mTransitBackground = Utils.findRequiredViewAsType(source, R.id.bg_transit_image, "field 'mTransitBackground'", SimpleDraweeView.class);
    target.textDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'textDate'", TextView.class);
    target.textWeek = Utils.findRequiredViewAsType(source, R.id.text_week, "field 'textWeek'", TextView.class);
    target.textProverbsEnglish = Utils.findRequiredViewAsType(source, R.id.text_proverbs_english, "field 'textProverbsEnglish'", TextView.class);
    target.textProverbs = Utils.findRequiredViewAsType(source, R.id.text_proverbs, "field 'textProverbs'", TextView.class);
    target.textLuckColor = Utils.findRequiredViewAsType(source, R.id.text_luck_color, "field 'textLuckColor'", LuckyColorView.class);
    target.textLuckMatch = Utils.findRequiredViewAsType(source, R.id.text_luck_match, "field 'textLuckMatch'", TextView.class);
    target.textLuckNumber = Utils.findRequiredViewAsType(source, R.id.text_luck_number, "field 'textLuckNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LuckyHolder target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list must match the @BindView fields in LuckyHolder. A field added there but not
    // assigned here would stay null.
    target.mContentLayout = null;
    target.mTransitBackground = null;
    target.textDate = null;
    target.textWeek = null;
    target.textProverbsEnglish = null;
    target.textProverbs = null;
    target.textLuckColor = null;
    target.textLuckMatch = null;
    target.textLuckNumber = null;
  }
}
