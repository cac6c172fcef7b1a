/*
 * Fills each view field of TransitModuleHolder from the item view by id, and clears those fields
 * again on unbind. Every lookup is required, so a missing id or a view of the wrong class fails at
 * construction rather than at first use.
 */
package com.belvono.starcity.ui.tab.home.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;
import com.belvono.starcity.ui.tab.home.view.LuckyColorView;
import com.belvono.starcity.ui.tab.home.view.RecentFortuneView;
import com.belvono.starcity.ui.tab.home.view.TransitChatView;

public class TransitModuleHolder_ViewBinding implements Unbinder {
  private TransitModuleHolder holder;

  /**
   * Butterknife's required lookups throw IllegalStateException when an id is absent or its view is
   * not the expected type; the quoted field name appears in that message. The four fields typed as
   * plain View use findRequiredView, which skips the type check.
   */
  @UiThread
  public TransitModuleHolder_ViewBinding(TransitModuleHolder holder, View source) {
    this.holder = holder;

    holder.transitTopDesc = Utils.findRequiredViewAsType(source, R.id.transit_top_desc, "field 'transitTopDesc'", TextView.class);
    holder.transitChatView = Utils.findRequiredViewAsType(source, R.id.transit_chat_view, "field 'transitChatView'", TransitChatView.class);
    holder.moreTransitText = Utils.findRequiredViewAsType(source, R.id.more_transit_text, "field 'moreTransitText'", TextView.class);
    holder.moreTransitLayout = Utils.findRequiredView(source, R.id.more_transit_layout, "field 'moreTransitLayout'");
    holder.moreTransitNum = Utils.findRequiredViewAsType(source, R.id.more_transit_num, "field 'moreTransitNum'", TextView.class);
    holder.mTransitShareLayout = Utils.findRequiredView(source, R.id.transit_share_layout, "field 'mTransitShareLayout'");
    holder.mTransitImageBackground = Utils.findRequiredViewAsType(source, R.id.bg_transit_image, "field 'mTransitImageBackground'", SimpleDraweeView.class);
    holder.mShareFrame = Utils.findRequiredView(source, R.id.share_frame, "field 'mShareFrame'");
    holder.mFortuneShareLayout = Utils.findRequiredView(source, R.id.fortune_share_layout, "field 'mFortuneShareLayout'");
    holder.textDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'textDate'", TextView.class);
    holder.textWeek = Utils.findRequiredViewAsType(source, R.id.text_week, "field 'textWeek'", TextView.class);
    holder.textProverbsEnglish = Utils.findRequiredViewAsType(source, R.id.text_proverbs_english, "field 'textProverbsEnglish'", TextView.class);
    holder.textProverbs = Utils.findRequiredViewAsType(source, R.id.text_proverbs, "field 'textProverbs'", TextView.class);
    holder.textLuckColor = Utils.findRequiredViewAsType(source, R.id.text_luck_color, "field 'textLuckColor'", LuckyColorView.class);
    holder.textLuckMatch = Utils.findRequiredViewAsType(source, R.id.text_luck_match, "field 'textLuckMatch'", TextView.class);
    holder.textLuckNumber = Utils.findRequiredViewAsType(source, R.id.text_luck_number, "field 'textLuckNumber'", TextView.class);
    holder.loveFortune = Utils.findRequiredViewAsType(source, R.id.love_fortune, "field 'loveFortune'", RecentFortuneView.class);
    holder.wealthFortune = Utils.findRequiredViewAsType(source, R.id.wealth_fortune, "field 'wealthFortune'", RecentFortuneView.class);
  }

  /**
   * May run only once: the first call drops the holder reference and nulls every bound field, and
   * a second call throws because the reference is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    TransitModuleHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated call is detected by the null check above.
    this.holder = null;

    holder.transitTopDesc = null;
    holder.transitChatView = null;
    holder.moreTransitText = null;
    holder.moreTransitLayout = null;
    holder.moreTransitNum = null;
    holder.mTransitShareLayout = null;
    holder.mTransitImageBackground = null;
    holder.mShareFrame = null;
    holder.mFortuneShareLayout = null;
    holder.textDate = null;
    holder.textWeek = null;
    holder.textProverbsEnglish = null;
    holder.textProverbs = null;
    holder.textLuckColor = null;
    holder.textLuckMatch = null;
    holder.textLuckNumber = null;
    holder.loveFortune = null;
    holder.wealthFortune = null;
  }
}
