/*
 * Feeds User items to a RecyclerView: each row holder comes from
 * ResidentListItemHolder.newInstance with the stored context, and binding hands the user at that
 * position to the holder.
 */
package com.belvono.starcity.ui.user;

import android.content.Context;
import android.view.ViewGroup;

import com.belvono.starcity.model.User;
import com.belvono.starcity.ui.common.BaseRecyclerAdapter;
import com.belvono.starcity.ui.common.BaseRecyclerViewHolder;

public class ResidentListAdapter extends BaseRecyclerAdapter<User, BaseRecyclerViewHolder<User>> {

    private Context mContext;

    public ResidentListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public BaseRecyclerViewHolder<User> onCreateViewHolder(ViewGroup parent, int viewType) {
        return ResidentListItemHolder.newInstance(mContext, parent);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder<User> holder, int position) {
        User user = getItem(position);
        // A null item is skipped, so a recycled holder keeps showing the user it was last bound
        // to.
        if (user != null) {
            holder.bindData(user);
        }
    }
}
