/*
 * Configures RecyclerView drag-and-drop: a long press starts a drag in any direction, each
 * position the item passes over is reported through ItemDragListener.onItemMoved, and the picked
 * item shrinks while it is held. On release the item scales back, and only when that animation
 * ends is onDragFinished called, so the listener sees every move first and the end last.
 * selectedView carries the dragged view from the drag state over to the idle state.
 */
package com.belvono.starcity.ui.tab.user.drag;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

public class ItemDragCallback extends ItemTouchHelper.Callback {
    private ItemDragListener listener;
    /**
     * Set when a drag starts and read on the following idle state, because ItemTouchHelper passes
     * a null holder with the idle state.
     */
    private View selectedView;

    public ItemDragCallback(ItemDragListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag flags allow all four directions so items can also move sideways; swipe flags are
        // zero, so a swipe never starts and onSwiped is not reached.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN |
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

@Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Positions are read at the moment of the call; returning true makes ItemTouchHelper treat
        // the swap as done, so the dragged holder now counts as sitting at the target position.
        listener.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

@Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

@Override
public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
super.onSelectedChanged(viewHolder, actionState);

        // shrink the item while it is being dragged
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(viewHolder.itemView, "scaleX", 1.0f, 0.8f);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(viewHolder.itemView, "scaleY", 1.0f, 0.8f);
            AnimatorSet set = new AnimatorSet();
            set.setDuration(300);
            set.playTogether(scaleXAnimator, scaleYAnimator);
            set.start();
            selectedView = viewHolder.itemView;
        }

        // restore the dropped item and report the end of the drag afterwards
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            // Animates the view remembered at drag start from 0.8 back to full size over the same
            // 300 ms.
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(selectedView, "scaleX", 0.8f, 1.0f);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(selectedView, "scaleY", 0.8f, 1.0f);
            AnimatorSet set = new AnimatorSet();
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // The drop is reported only after the 300 ms restore has finished, so code
                    // reacting to the final order runs once the view is back at full size.
                    listener.onDragFinished();
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            set.setDuration(300);
            set.playTogether(scaleXAnimator, scaleYAnimator);
            set.start();
        }
    }
}
