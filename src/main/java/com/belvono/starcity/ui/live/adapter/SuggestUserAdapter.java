/*
 * Lists suggested users in cells one third of the screen wide, so three cells fit across.
 */
package com.belvono.starcity.ui.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.belvono.starcity.model.User;
import com.belvono.starcity.ui.common.BaseListAdapter;
import com.belvono.starcity.ui.live.view.SuggestUserView;

import im.actor.sdk.util.Screen;

public class SuggestUserAdapter extends BaseListAdapter<User, RecyclerView.ViewHolder> {

    /**
     * Computed once when the adapter is built. Integer division drops the remainder, so a
     * 1080-pixel screen gives 360 and so does 1081. A later change in screen width does not update
     * it.
     */
    private int itemWidth = Screen.getWidth() / 3;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        SuggestUserView suggestUserView = new SuggestUserView(context);

        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        suggestUserView.setLayoutParams(layoutParams);

        return new RecyclerView.ViewHolder(suggestUserView) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        User user = getItem(position);
        if (holder.itemView instanceof SuggestUserView) {
            ((SuggestUserView) holder.itemView).bindUser(user);
        }
    }
}
