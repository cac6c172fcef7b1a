/*
 * Turns a list of Notice items into RecyclerView rows, with one row kind for the whole list chosen
 * by the type string given at construction. getViewType maps "content" to 21 and "follow" to 22,
 * and otherwise defers to BaseListAdapter. createHolder turns that code into the matching holder,
 * or a NotSupportHolder for any other code. onBindViewHolder passes the notice at each position to
 * the holder's bindData.
 */
package com.belvono.starcity.ui.tab.message.notice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.belvono.starcity.model.Notice;
import com.belvono.starcity.ui.common.BaseListAdapter;
import com.belvono.starcity.ui.common.BaseViewHolder;
import com.belvono.starcity.ui.tab.message.notice.holder.NoticeContentHolder;
import com.belvono.starcity.ui.tab.message.notice.holder.NoticeFollowHolder;
import com.belvono.starcity.ui.tab.message.notice.holder.NotSupportHolder;

public class NoticeAdapter extends BaseListAdapter {

    private Context context;
    /**
     * Set once per adapter, so every position gets the same view type and each notice in the list
     * is drawn by the same holder kind.
     */
    private String type;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public NoticeAdapter(Context context, String type) {
        this.context = context;
        this.type = type;
    }

    public BaseViewHolder<Notice> createHolder(ViewGroup parent, int viewType) {
        // These codes must match getViewType. For example, type "follow" gives 22, which builds a
        // NoticeFollowHolder.
        if (viewType == 21) {
            return NoticeContentHolder.createHolder(context, parent);
        } else if (viewType == 22) {
            return NoticeFollowHolder.createHolder(context, parent);
        }
        return NotSupportHolder.createHolder(context, parent);
    }

    public void bindHolder(BaseViewHolder<Notice> holder, int position) {
        final Notice notice = (Notice) getItem(position);
        // A null item is skipped, so the recycled holder keeps whatever it last showed.
        if (notice != null) {
            holder.bindData(notice);
        }
    }

    @Override
    protected int getViewType(int position) {
        if ("content".equals(type)) {
            return 21;
        } else if ("follow".equals(type)) {
            return 22;
        } else {
            return super.getViewType(position);
        }
    }
}
