/*
 * Keeps its own copy of the gift list and picks, per position, between an RPItemView and a
 * GiftItemView. resetData replaces the list, and setListener stores the live room listener that
 * every gift item receives at bind time. Both call notifyDataSetChanged so that items on screen
 * are bound again.
 */
package com.belvono.starcity.im.gift.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belvono.starcity.im.gift.view.GiftControlView;
import com.belvono.starcity.im.gift.view.GiftItemView;
import com.belvono.starcity.im.gift.view.RPItemView;
import com.belvono.starcity.model.GiftInfo;
import com.belvono.starcity.ui.live.contract.LiveRoomContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Gift grid of a GiftControlView. Outside compact (live) mode, position 0 holds the empty
 * GiftInfo that GiftControlView puts first and shows the red packet item.
 */
public class GiftListAdapter extends RecyclerView.Adapter<GiftListAdapter.GiftHolder> {

    /**
     * These are the view type ids; TYPE_RED_PACKAGE is used only at position 0 outside compact
     * mode.
     */
    private static final int TYPE_GIFT = 0;
    private static final int TYPE_RED_PACKAGE = 1;

    private final GiftControlView controlView;
    private final boolean compactMode;
    private final List<GiftInfo> gifts = new ArrayList<>();
    private LiveRoomContract.LiveRoomView listener;

    public GiftListAdapter(GiftControlView controlView, boolean compactMode) {
        this.controlView = controlView;
        this.compactMode = compactMode;
    }

    /**
     * The list is copied, so later changes to the caller's list are not seen, and null empties the
     * grid.
     */
    public void resetData(List<GiftInfo> list) {
        gifts.clear();
        if (list != null) {
            gifts.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setListener(LiveRoomContract.LiveRoomView listener) {
        this.listener = listener;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // In a chat (compactMode false), position 0 is the red packet and positions 1 onward are
        // gifts; in live mode every position is a gift.
        return !compactMode && position == 0 ? TYPE_RED_PACKAGE : TYPE_GIFT;
    }

    @Override
    public GiftHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_RED_PACKAGE) {
            // The red packet item gets the control view instead of gift data, and it is never
            // bound below.
            RPItemView itemView = new RPItemView(parent.getContext());
            itemView.setGiftControlView(controlView);
            view = itemView;
        } else {
            GiftItemView itemView = new GiftItemView(parent.getContext());
            itemView.setLiveGift(compactMode);
            view = itemView;
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new GiftHolder(view);
    }

    @Override
    public void onBindViewHolder(GiftHolder holder, int position) {
        // Only gift items are bound; the red packet item keeps what it set up when created, and
        // its GiftInfo at position 0 goes unused.
        if (holder.itemView instanceof GiftItemView) {
            GiftItemView itemView = (GiftItemView) holder.itemView;
            itemView.setListener(listener);
            itemView.bindGift(gifts.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the placeholder at position 0, so the red packet slot exists only
        // when the list has at least one element.
        return gifts.size();
    }

    static class GiftHolder extends RecyclerView.ViewHolder {
        GiftHolder(View itemView) {
            super(itemView);
        }
    }
}
