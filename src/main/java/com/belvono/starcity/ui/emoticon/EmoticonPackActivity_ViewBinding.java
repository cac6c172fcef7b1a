/*
 * Butter Knife binding for EmoticonPackActivity: it finds six views by id under a root view,
 * stores them in the activity's fields and routes download-button clicks to onClick. unbind undoes
 * all of this and may run only once. The one-argument constructor uses the window's decor view as
 * the root.
 */
package com.belvono.starcity.ui.emoticon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;

public class EmoticonPackActivity_ViewBinding implements Unbinder {
  private EmoticonPackActivity target;

  /**
   * Kept so unbind can detach the click listener after the activity field has been nulled.
   */
  private View downloadView;

  @UiThread
  public EmoticonPackActivity_ViewBinding(EmoticonPackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmoticonPackActivity_ViewBinding(final EmoticonPackActivity target, View source) {
    this.target = target;

    View view;
    // A view that is missing or of the wrong type makes the lookup throw, with the quoted field
    // name in the message.
    target.mEmoticonPackBg = Utils.findRequiredViewAsType(source, R.id.emoticon_pack_bg, "field 'mEmoticonPackBg'", SimpleDraweeView.class);
    target.mEmoticonPackName = Utils.findRequiredViewAsType(source, R.id.emoticon_pack_name, "field 'mEmoticonPackName'", TextView.class);
    target.mEmoticonPackDesc = Utils.findRequiredViewAsType(source, R.id.emoticon_pack_desc, "field 'mEmoticonPackDesc'", TextView.class);
    // The lookup and the cast are separate steps so the same view can be stored in the field and
    // also get the click listener.
    view = Utils.findRequiredView(source, R.id.emoticon_pack_download, "field 'mEmoticonPackDownload' and method 'onClick'");
    target.mEmoticonPackDownload = Utils.castView(view, R.id.emoticon_pack_download, "field 'mEmoticonPackDownload'", TextView.class);
    downloadView = view;
    // The debouncing listener ignores clicks that come right after one it handled, so a quick
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    target.mEmoticonImages = Utils.findRequiredViewAsType(source, R.id.emoticon_pack_images, "field 'mEmoticonImages'", RecyclerView.class);
    target.mEmoticonPackAuthor = Utils.findRequiredViewAsType(source, R.id.emoticon_pack_author, "field 'mEmoticonPackAuthor'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmoticonPackActivity target = this.target;
    // A second unbind fails fast instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmoticonPackBg = null;
    target.mEmoticonPackName = null;
    target.mEmoticonPackDesc = null;
    target.mEmoticonPackDownload = null;
    target.mEmoticonImages = null;
    target.mEmoticonPackAuthor = null;

    downloadView.setOnClickListener(null);
    downloadView = null;
  }
}
