/*
 * Stores the single image view of an album cell in the holder's mAlbumItem field when the holder
 * binds itself, and clears that field on unbind, which can happen only once per binding.
 */
package com.belvono.starcity.ui.tab.user.drag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;

public class EditAlbumAdapter$AlbumItemHolder_ViewBinding implements Unbinder {
  private EditAlbumAdapter.AlbumItemHolder target;

  @UiThread
  public EditAlbumAdapter$AlbumItemHolder_ViewBinding(EditAlbumAdapter.AlbumItemHolder target,
      View source) {
    this.target = target;

    // Throws if the cell layout lacks album_item or if that view is not a SimpleDraweeView.
    target.mAlbumItem = Utils.findRequiredViewAsType(source, R.id.album_item, "field 'mAlbumItem'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditAlbumAdapter.AlbumItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAlbumItem = null;
  }
}
