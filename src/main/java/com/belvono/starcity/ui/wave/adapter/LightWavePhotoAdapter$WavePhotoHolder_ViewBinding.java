/*
 * Binds and clears the two views of a LightWavePhotoAdapter.WavePhotoHolder using ButterKnife's
 * Unbinder contract. The constructor looks up the album image and the add-photo view by id in the
 * item view and assigns them to the holder's fields. unbind nulls those fields and may run only
 * once.
 */
package com.belvono.starcity.ui.wave.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;

public class LightWavePhotoAdapter$WavePhotoHolder_ViewBinding implements Unbinder {
  private LightWavePhotoAdapter.WavePhotoHolder target;

  @UiThread
  public LightWavePhotoAdapter$WavePhotoHolder_ViewBinding(LightWavePhotoAdapter.WavePhotoHolder target, View source) {
    this.target = target;

    // A missing id, or a view of the wrong type, throws with a message naming the field instead of
    // leaving it null.
    target.mAlbumItem = Utils.findRequiredViewAsType(source, R.id.pics_item, "field 'mAlbumItem'", SimpleDraweeView.class);
    target.mAddPicView = Utils.findRequiredView(source, R.id.add_pic, "field 'mAddPicView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LightWavePhotoAdapter.WavePhotoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw, instead of silently nulling fields again.
    this.target = null;

    target.mAlbumItem = null;
    target.mAddPicView = null;
  }
}
