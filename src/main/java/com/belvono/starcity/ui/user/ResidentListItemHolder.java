/*
 * Wraps a UserItemView as a RecyclerView row holder and forwards each bound user to it.
 */
package com.belvono.starcity.ui.user;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belvono.starcity.model.User;
import com.belvono.starcity.ui.common.BaseRecyclerViewHolder;

/**
 * 用户列表Item
 */
public class ResidentListItemHolder extends BaseRecyclerViewHolder<User> {

    private UserItemView mUserItemView;


    /**
     * Builds the row view in code, inflates its content, and gives it full-width, content-height
     * layout params so each row spans the list width.
     */
    public static ResidentListItemHolder newInstance(Context context, ViewGroup parent) {
        UserItemView itemView = new UserItemView(context);
        itemView.inflateItemView();

        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(layoutParams);

        return new ResidentListItemHolder(itemView);
    }

    /**
     * Private so rows are created only through newInstance, which guarantees the view passed in is
     * a UserItemView for the cast below.
     */
    private ResidentListItemHolder(View itemView) {
        super(itemView);
        mUserItemView = (UserItemView) itemView;
    }

    @Override
    public void bindData(User user) {
        // Null users are ignored, leaving the view with its previous content.
        if (user != null) {
            mUserItemView.bindUser(user);
        }
    }
}
