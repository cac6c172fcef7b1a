/*
 * A RecyclerView chat list that appends live messages and decides whether to follow them to the
 * bottom. addMessages checks whether the user is already at the end before appending, trims old
 * entries once the adapter holds more than 300, and then either scrolls down or sets
 * pendingScroll. The scroll listener clears pendingScroll once the user reaches the bottom. Each
 * change of bottom state is reported to the LiveRoomView through notifyLiveView, and item clicks
 * open a user profile through the parent presenter.
 */
package com.belvono.starcity.ui.live.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.belvono.starcity.model.live.LiveMessage;
import com.belvono.starcity.ui.live.adapter.LiveMessageAdapter;
import com.belvono.starcity.ui.live.contract.LiveRoomContract;
import com.belvono.starcity.ui.view.RecyclerItemClickListener;

import java.util.List;

public class InstanceMessageView extends RecyclerView implements RecyclerItemClickListener.ItemClickListener {
   public static final int MAX_MESSAGES = 300;
   public static final int TRIM_TARGET = 200;
   private LiveMessageAdapter adapter;
   private LinearLayoutManager layoutManager;
   private LiveRoomContract.LiveRoomView liveView;
   private LiveRoomContract.LivePresenter parentPresenter;
   /**
    * True while new messages have arrived but the list was left where it was; only then does the
    * scroll listener report bottom state.
    */
   private boolean pendingScroll;

   public InstanceMessageView(@NonNull Context context) {
      this(context, (AttributeSet)null);
   }

   public InstanceMessageView(@NonNull Context context, @Nullable AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public InstanceMessageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.layoutManager = new LinearLayoutManager(context);
      this.setLayoutManager(this.layoutManager);
      this.adapter = new LiveMessageAdapter();
      this.setAdapter(this.adapter);
      this.addOnItemTouchListener(new RecyclerItemClickListener(this.getContext(), this));
      this.addOnScrollListener(new RecyclerView.OnScrollListener() {
         @Override
         public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Scroll events are ignored unless pendingScroll is set; when the user reaches the
            // bottom it is cleared, so later scrolls stop reporting.
            if(InstanceMessageView.this.pendingScroll) {
               boolean atBottom = InstanceMessageView.this.isAtBottom();
               if(atBottom) {
                  InstanceMessageView.this.pendingScroll = false;
               }

               InstanceMessageView.this.notifyLiveView(atBottom);
            }

         }
      });
   }

   private void notifyLiveView(boolean atBottom) {
      if(this.liveView != null) {
         this.liveView.setMessagesAtBottom(atBottom);
      }

   }

   private void scrollToItem(int position) {
      this.layoutManager.scrollToPositionWithOffset(position, 0);
   }

   /**
    * A null or empty list does nothing at all, so pendingScroll and the live view keep their
    * current state.
    */
   public void addMessages(List<LiveMessage> messages, boolean forceScroll) {
      if(messages != null && !messages.isEmpty()) {
         boolean scrollDown;
         // Checked before the new items are added, so a user who was reading the last item keeps
         // following, while forceScroll always follows.
         if(!this.isAtBottom() && !forceScroll) {
            scrollDown = false;
         } else {
            scrollDown = true;
         }

         List<LiveMessage> current = this.adapter.getList();
         if(current != null) {
            int size = current.size();
            // The size is checked before appending, so the list can pass 300 until the next call.
            // For example, with 350 items, subList(200, 350) keeps the newest 150; they are
            // inserted in front of the caller's own list, which is changed, and that list becomes
            // the whole data.
            if(size <= 300) {
               this.adapter.addData(messages);
            } else {
               // Too many messages: drop the oldest ones before appending
               messages.addAll(0, current.subList(200, size));
               this.adapter.resetData(messages);
            }
         } else {
            this.adapter.addData(messages);
         }

         boolean pending;
         if(scrollDown) {
            pending = false;
         } else {
            pending = true;
         }

         // pendingScroll is always the opposite of scrollDown, so a later scroll event will report
         // once the user catches up.
         this.pendingScroll = pending;
         if(scrollDown) {
            this.scrollToBottom();
         }

         this.notifyLiveView(scrollDown);
      }

   }

   /**
    * An empty adapter gives lastIndex -1 and counts as being at the bottom.
    */
   private boolean isAtBottom() {
      int lastIndex = -1 + this.adapter.getItemCount();
      boolean atBottom;
      if(lastIndex < 0) {
         atBottom = true;
      } else if(this.layoutManager.findLastVisibleItemPosition() >= lastIndex) {
         atBottom = true;
      } else {
         atBottom = false;
      }

      return atBottom;
   }

   @Override
   public void onItemClick(View view, int position) {
      // getAudienceId returns -1 for rows with no audience member; clicks on those rows, or with
      // no presenter set, are ignored.
      if(this.adapter != null && position >= 0) {
         int audienceId = this.adapter.getAudienceId(position);
         if(this.parentPresenter != null && audienceId != -1) {
            this.parentPresenter.showUserProfile(audienceId);
         }
      }

   }

   /**
    * Clears pendingScroll and reports true even when the list is empty and nothing scrolls.
    */
   public void scrollToBottom() {
      this.pendingScroll = false;
      int lastIndex = -1 + this.adapter.getItemCount();
      if(lastIndex >= 0) {
         this.scrollToItem(lastIndex);
      }

      this.notifyLiveView(true);
   }

   /**
    * The same view is also the adapter's listener, so item events and bottom-state reports go to
    * the same place.
    */
   public void setLiveView(LiveRoomContract.LiveRoomView liveView) {
      this.liveView = liveView;
      this.adapter.setListener(liveView);
   }

   public void setParentPresenter(LiveRoomContract.LivePresenter presenter) {
      this.parentPresenter = presenter;
   }
}
