/*
 * Builds notice list rows, using one row kind for the whole list, chosen by the notice type string
 * given at construction. getViewType turns that string into a code: 21 for CONTENT_TYPE, 22 for
 * FOLLOW_TYPE, otherwise whatever the base adapter returns. onCreateViewHolder maps 21 and 22 to
 * the content and follow holders, and any other code to the unsupported-notice holder. Binding
 * hands each non-null notice to its holder.
 */
package com.belvono.starcity.ui.tab.message.notice.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.belvono.starcity.model.Notice;
import com.belvono.starcity.ui.common.BaseRecyclerAdapter;
import com.belvono.starcity.ui.common.BaseViewHolder;
import com.belvono.starcity.ui.tab.message.notice.NoticeContract;
import com.belvono.starcity.ui.tab.message.notice.holder.NoticeContentHolder;
import com.belvono.starcity.ui.tab.message.notice.holder.NoticeFollowHolder;
import com.belvono.starcity.ui.tab.message.notice.holder.UnSupportNoticeHolder;

public class NoticeListAdapter extends BaseRecyclerAdapter<Notice, BaseViewHolder<Notice>> {
    private String mNoticeType;
    private Context mContext;

    public NoticeListAdapter(Context context, String type) {
        super();
        mContext = context;
        mNoticeType = type;
    }

    // view types: 21 = content notice, 22 = follow notice
    @Override
    public BaseViewHolder<Notice> onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 21) {
            return NoticeContentHolder.createHolder(mContext, parent);
        } else if (viewType == 22) {
            return NoticeFollowHolder.createHolder(mContext, parent);
        } else {
            // Any code other than 21 or 22 lands here, including every value the base getViewType
            // fallback can return.
            return UnSupportNoticeHolder.newInstance(mContext, parent);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<Notice> holder, int position) {
        Notice notice = getItem(position);
        // A null item returns before bindData, so that holder is not rebound for this position.
        if (notice == null) {
            return;
        }
        holder.bindData(notice);
    }

    @Override
    protected int getViewType(int position) {
        // The type is fixed for the adapter's life, so every position gets the same code; position
        // only matters in the fallback branch. For example, a FOLLOW_TYPE adapter returns 22
        // everywhere and so builds only follow holders.
        if (NoticeContract.CONTENT_TYPE.equals(mNoticeType)) {
            return 21;
        } else if (NoticeContract.FOLLOW_TYPE.equals(mNoticeType)) {
            return 22;
        } else {
            return super.getViewType(position);
        }
    }
}
