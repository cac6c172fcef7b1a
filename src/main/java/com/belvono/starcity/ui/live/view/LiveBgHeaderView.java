/*
 * A vertical header for choosing a live-room background. It lists the backgrounds stored in
 * AppPreferences in a horizontal RecyclerView, hiding that strip when there are none. A tap on the
 * album area starts the crop image picker. setRequestClass chooses which Activity class the picker
 * intent is built for, both here and in the adapter.
 */
package com.belvono.starcity.ui.live.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvono.starcity.R;
import com.belvono.starcity.cache.AppPreferences;
import com.belvono.starcity.ui.live.activity.LiveActivity;
import com.belvono.starcity.ui.live.adapter.LiveBgAdapter;
import com.belvono.starcity.util.router.ActivityRouter;

import java.util.List;
import java.util.Locale;

public class LiveBgHeaderView extends LinearLayout implements View.OnClickListener {
   private LiveBgAdapter adapter;
   private FrameLayout localLayout;
   private TextView numberText;
   private RecyclerView recyclerView;
   private Class requestClass;

   public LiveBgHeaderView(@NonNull Context context) {
      this(context, (AttributeSet)null);
   }

   public LiveBgHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public LiveBgHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.setOrientation(VERTICAL);
      inflate(context, R.layout.view_live_bg_header, this);
      this.findViewById(R.id.album_layout).setOnClickListener(this);
      this.numberText = (TextView)this.findViewById(R.id.text_number);
      this.localLayout = (FrameLayout)this.findViewById(R.id.local_layout);
      this.recyclerView = (RecyclerView)this.findViewById(R.id.recycler_view);
      // The list is read once, in the constructor, so backgrounds saved later are not shown until
      // a new header is built.
      List<String> backgrounds = AppPreferences.getInstance().getUsedBackgrounds();
      if(backgrounds != null && !backgrounds.isEmpty()) {
         // The count is formatted with Locale.CHINA, so the digits do not change with the device
         // locale.
         this.numberText.setText(String.format(Locale.CHINA, "%d\u5f20", new Object[]{Integer.valueOf(backgrounds.size())}));
         this.localLayout.setVisibility(VISIBLE);
         this.recyclerView.setVisibility(VISIBLE);
         // The adapter exists only when there are stored backgrounds; otherwise it stays null and
         // setRequestClass skips it.
         this.adapter = new LiveBgAdapter(false);
         this.adapter.resetData(backgrounds);
         this.recyclerView.setAdapter(this.adapter);
      } else {
         // GONE, so the strip takes no space when there is nothing to show.
         this.localLayout.setVisibility(GONE);
         this.recyclerView.setVisibility(GONE);
      }

      // The layout manager is set in both branches, so the hidden RecyclerView still has one.
      this.recyclerView.setHasFixedSize(true);
      // Horizontal, and the list is not reversed.
      this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false));
   }

   /**
    * Only album_layout is given this listener, so every click here means the user wants to pick a
    * new image.
    */
   @Override
   public void onClick(View view) {
      Intent intent;
      // Both branches pass the same int pair 9, 16; only the target class changes, and it falls
      // back to LiveActivity until setRequestClass is called.
      if(this.requestClass != null) {
         intent = ActivityRouter.getCropImagePickerIntent(this.getContext(), this.requestClass, new int[]{9, 16});
      } else {
         intent = ActivityRouter.getCropImagePickerIntent(this.getContext(), LiveActivity.class, new int[]{9, 16});
      }

      this.getContext().startActivity(intent);
   }

   /**
    * Can be called at any time after construction; the adapter is updated only if stored
    * backgrounds were found.
    */
   public void setRequestClass(Class requestClass) {
      this.requestClass = requestClass;
      if(this.adapter != null) {
         this.adapter.setRequestClass(requestClass);
      }

   }
}
