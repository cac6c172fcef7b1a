/*
 * Binds a RetrogradeElfView's child views by resource id into the target's fields and sends clicks
 * on nine of them to the target's single onClick method. The constructor looks up each required
 * view under source and casts it where the target declares a field. It keeps its own reference to
 * every clickable view so that unbind can later remove that view's listener. unbind clears the
 * target fields and those listeners, and it may succeed only once: a second call throws.
 */
package com.belvono.starcity.ui.tab.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class RetrogradeElfView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings were already
   * released.
   */
  private RetrogradeElfView target;

  /**
   * Each clickable view is held here as well as in the target, so unbind can remove its listener
   * after the target fields are nulled.
   */
  private View elfView;

  private View elfFeedView;

  private View guardianCardSendView;

  private View guardianCardReceiveView;

  private View elfBroadcastView;

  private View menuItemGuardianCardView;

  private View retrogradeConceptView;

  private View retrogradeAffectView;

  /**
   * Views that have a click binding but no target field, such as this one, are referenced only by
   * this binding.
   */
  private View centerView;

  @UiThread
  public RetrogradeElfView_ViewBinding(RetrogradeElfView target) {
    // Uses the target itself as the search root, so every id below must exist inside the view's
    // own hierarchy.
    this(target, target);
  }

  @UiThread
  public RetrogradeElfView_ViewBinding(final RetrogradeElfView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, and puts the description string
    // in that error.
    view = Utils.findRequiredView(source, R.id.elf, "field 'elf' and method 'onClick'");
    // castView throws if the found view is not an ImageView, so layout and field types must agree.
    target.elf = Utils.castView(view, R.id.elf, "field 'elf'", ImageView.class);
    elfView = view;
    // Every listener here calls the same target.onClick and passes the clicked view as p0, so that
    // view is how the handler can tell which control was pressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click binding are looked up and cast in one step.
    target.elfAttention = Utils.findRequiredViewAsType(source, R.id.elf_attention, "field 'elfAttention'", ImageView.class);
    target.detailTalk = Utils.findRequiredViewAsType(source, R.id.detail_talk, "field 'detailTalk'", TextView.class);
    target.elfTalk = Utils.findRequiredViewAsType(source, R.id.elf_talk, "field 'elfTalk'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.elf_feed, "field 'elfFeed' and method 'onClick'");
    target.elfFeed = Utils.castView(view, R.id.elf_feed, "field 'elfFeed'", TextView.class);
    elfFeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guardian_card_send, "field 'guardianCardSend' and method 'onClick'");
    target.guardianCardSend = Utils.castView(view, R.id.guardian_card_send, "field 'guardianCardSend'", FrameLayout.class);
    guardianCardSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.broadcastUserName = Utils.findRequiredViewAsType(source, R.id.broadcast_user_name, "field 'broadcastUserName'", TextView.class);
    target.broadcastDesc = Utils.findRequiredViewAsType(source, R.id.broadcast_desc, "field 'broadcastDesc'", TextView.class);
    target.guardianCardBroadcast = Utils.findRequiredViewAsType(source, R.id.guardian_card_broadcast, "field 'guardianCardBroadcast'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.guardian_card_receive, "field 'guardianCardReceive' and method 'onClick'");
    target.guardianCardReceive = Utils.castView(view, R.id.guardian_card_receive, "field 'guardianCardReceive'", FrameLayout.class);
    guardianCardReceiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.detailBroadcast = Utils.findRequiredViewAsType(source, R.id.detail_broadcast, "field 'detailBroadcast'", TextView.class);
    view = Utils.findRequiredView(source, R.id.elf_broadcast, "field 'elfBroadcast' and method 'onClick'");
    target.elfBroadcast = Utils.castView(view, R.id.elf_broadcast, "field 'elfBroadcast'", FrameLayout.class);
    elfBroadcastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.menuText = Utils.findRequiredViewAsType(source, R.id.menu_text, "field 'menuText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menu_item_guardian_card, "field 'menuItemGuardianCard' and method 'onClick'");
    target.menuItemGuardianCard = Utils.castView(view, R.id.menu_item_guardian_card, "field 'menuItemGuardianCard'", TextView.class);
    menuItemGuardianCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.elfMenu = Utils.findRequiredViewAsType(source, R.id.elf_menu, "field 'elfMenu'", LinearLayout.class);
    target.elfDialogView = Utils.findRequiredViewAsType(source, R.id.elf_dialog_view, "field 'elfDialogView'", LinearLayout.class);
    target.retrogradeNote = Utils.findRequiredViewAsType(source, R.id.retrograde_note, "field 'retrogradeNote'", ImageView.class);
    target.detailInfoButton = Utils.findRequiredViewAsType(source, R.id.btn_detail_info, "field 'detailInfoButton'", TextView.class);
    // This menu item binds only the click method, so it has no target field to set.
    view = Utils.findRequiredView(source, R.id.menu_item_retrograde_concept, "method 'onClick'");
    retrogradeConceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_item_retrograde_affect, "method 'onClick'");
    retrogradeAffectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // center_view is also click-only; its reference exists only in this binding.
    view = Utils.findRequiredView(source, R.id.center_view, "method 'onClick'");
    centerView = view;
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
    // The target is copied to a local first so that this.target can be nulled before the fields
    // are cleared; a second unbind then finds null and throws.
    RetrogradeElfView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the target drop its references to the bound views.
    target.elf = null;
    target.elfAttention = null;
    target.detailTalk = null;
    target.elfTalk = null;
    target.elfFeed = null;
    target.guardianCardSend = null;
    target.broadcastUserName = null;
    target.broadcastDesc = null;
    target.guardianCardBroadcast = null;
    target.guardianCardReceive = null;
    target.detailBroadcast = null;
    target.elfBroadcast = null;
    target.menuText = null;
    target.menuItemGuardianCard = null;
    target.elfMenu = null;
    target.elfDialogView = null;
    target.retrogradeNote = null;
    target.detailInfoButton = null;

    // Each clickable view loses its listener before this binding drops its reference, so no
    // forwarding listener remains tied to the old target.
    elfView.setOnClickListener(null);
    elfView = null;
    elfFeedView.setOnClickListener(null);
    elfFeedView = null;
    guardianCardSendView.setOnClickListener(null);
    guardianCardSendView = null;
    guardianCardReceiveView.setOnClickListener(null);
    guardianCardReceiveView = null;
    elfBroadcastView.setOnClickListener(null);
    elfBroadcastView = null;
    menuItemGuardianCardView.setOnClickListener(null);
    menuItemGuardianCardView = null;
    retrogradeConceptView.setOnClickListener(null);
    retrogradeConceptView = null;
    retrogradeAffectView.setOnClickListener(null);
    retrogradeAffectView = null;
    centerView.setOnClickListener(null);
    centerView = null;
  }
}
