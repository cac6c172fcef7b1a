/*
 * Lists audience members as item cells, with a white slash cell wherever the data holds an
 * audience whose id is -1. The first topCount positions are bound as top entries. Members whose id
 * appears in highlightIds get a crown indexed by that id's place in the list. setTopCountAndData
 * and setHighlightIds replace these inputs and refresh the rows.
 */
package com.belvono.starcity.ui.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belvono.starcity.ui.common.BaseListAdapter;
import com.belvono.starcity.ui.live.view.UserLiveItemView;

import im.actor.core.viewmodel.live.Audience;
import im.actor.sdk.util.Screen;

import java.util.List;

public class UserLiveAdapter extends BaseListAdapter<Audience, RecyclerView.ViewHolder> {

    /**
     * Number of leading positions bound as top entries; it is 1 until setTopCountAndData changes
     * it.
     */
    private int topCount = 1;
    private List<Integer> highlightIds;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;

        Context context = parent.getContext();
        // 69 is the slash separator view type
        if (viewType == 69) {
            // The separator is a 32 by 30 dp cell with a 12 dp top margin and a 2 dp white bar
            // centered inside it.
            FrameLayout frameLayout = new FrameLayout(context);
            int width = Screen.dp(32);
            int height = Screen.dp(30);
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(width, height);
            frameLayout.setLayoutParams(layoutParams);
            layoutParams.topMargin = Screen.dp(12);

            View slash = new View(context);
            width = Screen.dp(2);
            height = Screen.dp(30);
            FrameLayout.LayoutParams slashParams = new FrameLayout.LayoutParams(width, height);
            slashParams.gravity = Gravity.CENTER;
            slash.setLayoutParams(slashParams);
            slash.setBackgroundColor(Color.WHITE);
            frameLayout.addView(slash);

            itemView = frameLayout;
        } else {
            itemView = new UserLiveItemView(context);
        }

        return new RecyclerView.ViewHolder(itemView) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Audience audience = getItem(position);
        // Separators get this tag too, so a separator's tag is -1.
        holder.itemView.setTag(audience.getId());
        if (holder.itemView instanceof UserLiveItemView) {
            UserLiveItemView itemView = (UserLiveItemView) holder.itemView;
            itemView.setCustomIndex(position);
            // With topCount 3, positions 0, 1 and 2 are bound as top and position 3 is not;
            // separator rows count as positions here.
            itemView.bindAudience(audience, position < topCount);

            if (highlightIds == null) {
                itemView.hideCrown();
            } else {
                // indexOf boxes the id and compares with equals. With highlightIds [42, 7], an
                // audience with id 7 gets crown 1 and one with id 5 gets no crown.
                int index = highlightIds.indexOf(audience.getId());
                if (index == -1) {
                    itemView.hideCrown();
                } else {
                    itemView.showCrown(index);
                }
            }
        }
    }

    @Override
    protected int getViewType(int position) {
        Audience audience = getItem(position);
        // an audience id of -1 marks the slash separator
        if (audience.getId() == -1) {
            return 69;
        } else {
            return 68;
        }
    }

    public int getAudienceIdAt(int position) {
        Audience audience = getItem(position);
        if (audience != null) {
            return audience.getId();
        } else {
            return -1;
        }
    }

    public void setTopCountAndData(int topCount, List<Audience> data) {
        this.topCount = topCount;
        // topCount is stored before the data is replaced, so rows bound from the new data read the
        // new value.
        super.resetData(data);
    }

    public void setHighlightIds(List<Integer> ids) {
        this.highlightIds = ids;
        // Rebinds all rows so crowns update for cells already on screen.
        notifyDataSetChanged();
    }
}
