/*
 * One background thumbnail cell, either a square grid item or a fixed-size list item. setImageUrl
 * loads a 100dp-square thumbnail of the given URL, and updateLayout resizes only the inner image
 * view, not this frame.
 */
package com.belvono.starcity.ui.live.view;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;
import com.belvono.starcity.util.ImageUrls;

import im.actor.sdk.util.Screen;

public class LiveBgItemView extends FrameLayout {
   private SimpleDraweeView backgroundView;

   public LiveBgItemView(@NonNull Context context) {
      this(context, (AttributeSet)null);
   }

   public LiveBgItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public LiveBgItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      inflate(context, R.layout.view_live_bg_item, this);
      this.backgroundView = (SimpleDraweeView)this.findViewById(R.id.background);
   }

   /**
    * A null or empty URL changes nothing, so the image already shown is kept.
    */
   public void setImageUrl(String url) {
      if(!TextUtils.isEmpty(url)) {
         SimpleDraweeView view = this.backgroundView;
         // The thumbnail is requested at 100dp by 100dp, whatever size updateLayout gives the
         // view.
         Uri uri = Uri.parse(ImageUrls.getThumbnailUrl(url, Screen.dp(100.0F), Screen.dp(100.0F)));
         view.setImageURI(uri);
      }

   }

   public void updateLayout(boolean grid) {
      if(grid) {
         // Three square items per row
         int side = (int)(1.0F * (float)(Screen.getWidth() - Screen.dp(20.0F)) * 1.0F / 3.0F);
         FrameLayout.LayoutParams gridParams = new FrameLayout.LayoutParams(side, side);
         this.backgroundView.setLayoutParams(gridParams);
      } else {
         // In list mode the image gets a fixed 100dp by 135dp box.
         FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Screen.dp(100.0F), Screen.dp(135.0F));
         this.backgroundView.setLayoutParams(params);
      }

   }
}
